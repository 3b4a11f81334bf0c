/*
 * Shows half-sangam entries in a RecyclerView, one row per ModelHalfSangam with its text and its
 * point amount. It also holds an integer slot per item and a running total, which clearForm resets
 * while showing the new total in a TextView passed in by the caller. Fields are set only when the
 * constructor gets a non-null Activity.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.model.ModelHalfSangam;

import java.util.ArrayList;

import org.matkanow.onlinematkaplay.R;

public class HalfSangamAdapter extends RecyclerView.Adapter<HalfSangamAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList arraylist;
    /**
     * Holds one slot per list item, each set to zero in the constructor; clearForm zeroes them
     * again.
     */
    public int[] array_edt;
    private int total = 0;
    private GlobalClass global;
    private Context context;
    private TextView tv_bet_no;
    public HalfSangamAdapter(Activity context, ArrayList arraylist, TextView tv_bet_no) {
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
            this.arraylist = arraylist;
            array_edt = new int[this.arraylist.size()];
            for (int i = 0; i < this.arraylist.size(); i++)
                array_edt[i] = 0;

            this.context = context;
            this.tv_bet_no = tv_bet_no;
            // The application object is cast to GlobalClass, so the app must declare that class as
            // its Application.
            global = ((GlobalClass) this.context.getApplicationContext());
        }
    }
    /**
     * Walks the view tree depth-first and blanks every EditText. For each child it zeroes the slot
     * matching that child's index within its own parent. It then sets the total to zero and shows
     * "Total Point: 0".
     */
    public void clearForm(ViewGroup group) {

        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);

            if (view instanceof EditText) {
                ((EditText) view).setText("");
            }
            array_edt[i] = 0;

            if (view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0))
                clearForm((ViewGroup) view);
        }
        total = 0;
        tv_bet_no.setText("Total Point: " + total);
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final HalfSangamAdapter.ViewHolder holder, final int position) {
        // Items are cast to ModelHalfSangam, so the list must hold only that type.
        holder.betText.setText(((ModelHalfSangam) arraylist.get(position)).getText());
        holder.amountText.setText("Point - "+((ModelHalfSangam) arraylist.get(position)).getAmount());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView betText, amountText;

        ViewHolder(View itemView) {
            super(itemView);
            betText = itemView.findViewById(R.id.text);
            amountText = itemView.findViewById(R.id.famount);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = this.mInflater.inflate(R.layout.row_half_sangam, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
}
