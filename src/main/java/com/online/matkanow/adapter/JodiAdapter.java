/*
 * Lists jodi numbers with an amount field on each row and keeps a running bet total in a TextView
 * owned by the caller. Amounts are stored in array_edt by adapter position, so recycled rows get
 * their entered value back when rebound. Each holder owns one MyCustomEditTextListener, and bind
 * points it at the row's current position. Every edit recomputes the total over all rows.
 * clearForm resets the visible fields, the stored amounts and the total.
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

import com.online.matkanow.model.ModelJodi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

public class JodiAdapter extends RecyclerView.Adapter<JodiAdapter.ViewHolder> {
    ArrayList arraylist;
    /**
     * The total is rebuilt from scratch on every edit and counts only stored amounts of 10 or
     * more.
     */
    int total = 0;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds one amount per list row, indexed by adapter position, with 0 meaning empty. It is
     * sized once here, so the list must not change length afterwards.
     */
    public int[] array_edt;
    TextView totalText;

    public JodiAdapter(Activity context, ArrayList arraylist, TextView totalText) {
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
            this.arraylist = arraylist;
            array_edt = new int[this.arraylist.size()];
            for (int i = 0; i < this.arraylist.size(); i++)
                array_edt[i] = 0;
            this.context = context;
            this.totalText = totalText;

        }
    }

    /**
     * This walks the view tree recursively. Setting "" on each EditText fires its watcher, which
     * writes 0 into that row's slot. Rows that are not currently displayed have no EditText, so
     * Arrays.fill below clears them. For example, with 30 rows and 8 on screen, the fill resets
     * the other 22.
     */
    public void clearForm(ViewGroup group) {

        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);

            if (view instanceof EditText) {
                ((EditText) view).setText("");
            }

            if (view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0))
                clearForm((ViewGroup) view);
        }
        Arrays.fill(array_edt, 0);
        total = 0;
        totalText.setText("Total Bet: " + total);
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final JodiAdapter.ViewHolder holder, final int position) {

        String num = ((ModelJodi) arraylist.get(position)).getNumbers();
        holder.numbersText.setText(num);
        // The EditText's view id becomes the row position.
        holder.editText.setId(position);
        // The position must be updated before the setText below. setText fires onTextChanged,
        // which writes into array_edt[position], so a recycled holder still carrying its old
        // position would overwrite another row's amount.
        holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
        // Restores the stored amount, and shows 0 as an empty field.
        if (array_edt[holder.getAdapterPosition()] > 0)
            holder.editText.setText("" + array_edt[holder.getAdapterPosition()]);
        else
            holder.editText.setText("");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView numbersText;
        EditText editText;
        public MyCustomEditTextListener myCustomEditTextListener;

        ViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            numbersText = itemView.findViewById(R.id.tv_num);
            editText = itemView.findViewById(R.id.edt_num);
            this.myCustomEditTextListener = myCustomEditTextListener;

            // The watcher is added once per holder and reused on every rebind, so edits always
            // land at the position set most recently.
            this.editText.addTextChangedListener(myCustomEditTextListener);
        }
    }

    private class MyCustomEditTextListener implements TextWatcher {
        private JodiAdapter jodiAdapter;
        private int position;

        private MyCustomEditTextListener(JodiAdapter jodiAdapter) {
            this.jodiAdapter = jodiAdapter;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The total is rebuilt from scratch. For example, stored amounts {5, 10, 25} give 35.
            // The 5 stays in array_edt but is left out of the total.
            jodiAdapter.total = 0;
            // Empty text stores 0, so clearing a field removes its amount from the total.
            jodiAdapter.array_edt[position] = charSequence.length() > 0 ? Integer.parseInt(charSequence.toString()) : 0;
            // only bets of at least 10 count towards the total
            for (int j = 0; j < jodiAdapter.arraylist.size(); j++) {
                if (jodiAdapter.array_edt[j] >= 10)
                    jodiAdapter.total += jodiAdapter.array_edt[j];
            }
            Log.e("TAG", "tot " + jodiAdapter.total);
            jodiAdapter.totalText.setText("Total Bet: " + jodiAdapter.total);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        public void updatePosition(int position) {
            this.position = position;
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.row_jodi, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, new MyCustomEditTextListener(this));

        return viewHolder;
    }

    /**
     * Reads a zone-less timestamp with a literal 'T' and returns day, abbreviated month and year,
     * such as "05 Mar, 2021". Both formats use English so that month names do not vary by device
     * locale. It returns null if parsing fails.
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

}
