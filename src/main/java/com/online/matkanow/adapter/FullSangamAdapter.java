/*
 * Lists full-sangam entries in a RecyclerView, each row showing a ModelFullSangam's text and its
 * amount prefixed with "Point - ". The adapter keeps one array_edt slot per list element and a
 * running total. clearForm resets both, along with any EditText in a view tree, then writes "Total
 * Point: 0" into the TextView passed to the constructor. Rows use the row_half_sangam layout.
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
import com.online.matkanow.model.ModelFullSangam;

import java.util.ArrayList;

import org.matkanow.onlinematkaplay.R;

public class FullSangamAdapter extends RecyclerView.Adapter<FullSangamAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Public so other classes can read or write per-row values. It is sized to the list length at
     * construction and is not resized if the list later changes.
     */
    public int array_edt[];
    private ArrayList arraylist;
    private Context c;
    private TextView tv_bet_no;
    private GlobalClass global;
    private int total=0;

    public FullSangamAdapter(Activity c, ArrayList arraylist,TextView tv_total) {
        if (c != null) {
            this.mInflater = LayoutInflater.from(c);
            this.arraylist = arraylist;
            this.array_edt = new int[this.arraylist.size()];

            for (int k = 0; k < this.arraylist.size(); ++k) {
                array_edt[k] = 0;
            }

            this.c = c;
            this.tv_bet_no = tv_total;
            // The Activity's application context is cast to GlobalClass, so the app's application
            // class must be GlobalClass or construction throws ClassCastException.
            global=(GlobalClass) c.getApplicationContext();
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_half_sangam, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.textView.setText(((ModelFullSangam)arraylist.get(position)).getText());
        // getAmount's value is concatenated into the label, so an amount of 50 displays as "Point
        // - 50".
        holder.amountView.setText("Point - "+((ModelFullSangam)arraylist.get(position)).getAmount());
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView,amountView;

        ViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.text);
            this.amountView = itemView.findViewById(R.id.famount);
        }
    }

    public void clearForm(ViewGroup group) {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setText("");
            }
            // The slot that is reset is chosen by the child's position inside the group being
            // walked, so each level of recursion starts again from slot 0.
            array_edt[i] = 0;
            if (view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0))
                clearForm((ViewGroup) view);
        }
        // total is reset only here, and the label is rewritten with it, so the visible total reads
        // "Total Point: 0" after a clear.
        total=0;
        tv_bet_no.setText("Total Point: "+total);
    }
}
