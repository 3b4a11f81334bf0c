/*
 * Shows user comments in a RecyclerView, one row_comments row per HashMap in the list. Binding
 * copies "username" and "content" as they are, reformats "created_date" through parseDate, and
 * adds a labelled reply line when "reply" holds a value. The Activity kept in c supplies the
 * string resource for that label. If a null Activity is passed, c and the list stay unset.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.matkanow.onlinematkaplay.R;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList arraylist;
    private Context c;

    public CommentAdapter(Activity c, ArrayList arraylist) {
        if (c != null) {
            this.mInflater = LayoutInflater.from(c);
            this.arraylist = arraylist;
            this.c = c;
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_comments, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String username = (String) ((HashMap) this.arraylist.get(position)).get("username");
        String content = (String) ((HashMap) this.arraylist.get(position)).get("content");
        // A null created_date reaches SimpleDateFormat.parse and throws NullPointerException. That
        // is not a ParseException, so parseDate does not catch it.
        String created_date = parseDate((String) ((HashMap) this.arraylist.get(position)).get("created_date"));
        String reply = (String) ((HashMap) this.arraylist.get(position)).get("reply");

        holder.commentText.setText(content);
        holder.nameText.setText(username);
        holder.dateText.setText(created_date);

        // Both an actual null and the text "null", in any letter case, count as no reply.
        if(reply!=null && !reply.equalsIgnoreCase("null")){
            holder.replyText.setText(c.getResources().getString(R.string.admin) + " : " + reply);
        } else {
            // The text is reset explicitly because rows are recycled. Without this, a row reused
            // from a comment that had a reply would keep showing the old reply.
            holder.replyText.setText("");
        }

    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" and writes "dd MMM, yyyy hh:mm a", turning the 24-hour clock
     * into a 12-hour one with a marker, so hour 15 shows as 03 with PM. On failure it prints the
     * stack trace and returns null.
     */
    public String parseDate(String input) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMM, yyyy hh:mm a";

        java.text.SimpleDateFormat inputFormat = new java.text.SimpleDateFormat(inputPattern);

        java.text.SimpleDateFormat outputFormat = new java.text.SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(input);
            str = outputFormat.format(date);
        } catch (

                ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView commentText, nameText, dateText, replyText;

        ViewHolder(View itemView) {
            super(itemView);
            commentText = itemView.findViewById(R.id.tv_comment);
            nameText = itemView.findViewById(R.id.tv_name);
            dateText = itemView.findViewById(R.id.tv_date);
            replyText = itemView.findViewById(R.id.reply);
        }
    }
}
