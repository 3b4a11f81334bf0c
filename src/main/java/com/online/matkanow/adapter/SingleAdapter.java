/*
 * Shows one row per ModelSingle with its number and an amount field, keeps each row's typed amount
 * in array_edt by adapter position, and writes the running total into the TextView passed in. Each
 * ViewHolder owns its own TextWatcher. Binding first points that watcher at the row's position and
 * then restores the saved amount, so a recycled row never keeps another row's text. The watcher
 * re-sums every stored amount of at least 10 on each keystroke, and clearForm wipes the fields,
 * the array and the total together. parseDate is a standalone formatting helper.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.model.ModelSingle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

public class SingleAdapter extends RecyclerView.Adapter {

    ArrayList arraylist;
    private LayoutInflater mInflater;
    private Context c;
    TextView totalBetText;
    private GlobalClass global;
    int totalBet=0;
    /**
     * Holds one amount per list position, sized from the list at construction and starting at 0;
     * rows added to the list later have no slot.
     */
    public int[] array_edt;

    /**
     * When context is null, every field is left unset.
     */
    public SingleAdapter(Activity context, ArrayList array, TextView totalView) {
        if (context != null) {
            mInflater = LayoutInflater.from(context);
            arraylist = array;
            array_edt=new int[arraylist.size()];
            for(int i=0;i<arraylist.size();i++){
                array_edt[i]=0;
            }
            c = context;
            totalBetText=totalView;
            global = (GlobalClass) c.getApplicationContext();

        }
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The framework calls this generic overload; the cast forwards to the typed overload
        // below, which holds the binding logic.
        onBindViewHolder((ViewHolder)holder, position);

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mItemView = mInflater.inflate(R.layout.row_single, parent, false);
        // Each holder gets a fresh watcher, so watchers are never shared between rows.
        return new ViewHolder(mItemView, new MyCustomEditTextListener());
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        int numbers=((ModelSingle) arraylist.get(position)).getNumbers();
        holder.numberText.setText(""+numbers);
        holder.numberEdit.setId(position);

        // The position must be set before setText, because setText fires the watcher, which stores
        // the text into array_edt at its current position and recomputes the total; a stale
        // position would write this row's amount into another row's slot.
        holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
        // Only positive amounts are shown, because 0 means nothing was entered and leaves the
        // field blank.
        if (array_edt[holder.getAdapterPosition()] > 0) {
            holder.numberEdit.setText(""+array_edt[holder.getAdapterPosition()]);

        } else {
            holder.numberEdit.setText("");
        }

    }

    /**
     * Recursively blanks every EditText under group, then zeroes all stored amounts and the total.
     * Blanking fires each watcher, but the fill afterwards makes sure the array ends all zero
     * whatever those callbacks stored.
     */
    public void clearForm(ViewGroup group)
    {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText)view).setText("");
            }
            if(view instanceof ViewGroup && (((ViewGroup)view).getChildCount() > 0))
                clearForm((ViewGroup)view);
        }
        Arrays.fill(array_edt, 0);
        totalBet=0;
        totalBetText.setText("Total Bet: "+totalBet);
    }

    /**
     * Returns null when the text does not match the input pattern, since str is only assigned
     * after a successful parse.
     */
    public String parseDate(String time) {

        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd MMM, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView numberText;
        EditText numberEdit;
        public MyCustomEditTextListener myCustomEditTextListener;


        ViewHolder(View itemView, MyCustomEditTextListener inputTextWatcher) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_num);
            numberEdit=itemView.findViewById(R.id.edt_num);
            myCustomEditTextListener = inputTextWatcher;
            numberEdit.addTextChangedListener(myCustomEditTextListener);

        }
    }

    private class MyCustomEditTextListener implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Stores the entry and sums all entries of at least 10 into the total bet
            totalBet=0;
            // Empty text counts as 0, so deleting an amount removes it from the total.
            array_edt[position]=s.length() > 0 ? Integer.parseInt(s.toString()) : 0;

            // Example: stored amounts 5, 12 and 20 give a total of 32, because 5 is below the
            // minimum of 10 and is left out.
            for(int i=0; i<arraylist.size(); i++){
                if(array_edt[i]>=10) {
                    totalBet = totalBet + array_edt[i];
                }
            }
            Log.e("TAG","tot "+totalBet);
            totalBetText.setText("Total Bet: "+totalBet);




        }

        @Override
        public void afterTextChanged(Editable editable) {
            // no op
        }
    }
}
