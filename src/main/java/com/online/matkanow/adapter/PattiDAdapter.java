/*
 * Shows one row per number for a given patti type, each with an amount field, and keeps those
 * amounts in an int array that follows the row list by index. The constructor fills that array
 * from the list GlobalClass holds for the same patti type, so amounts typed earlier reappear when
 * the adapter is rebuilt. Every edit sums all amounts of at least 10 again and rebuilds a list of
 * key/value maps. It then writes that list back to GlobalClass and sends the new total as a local
 * broadcast. The patti type string, "0" through "9", picks which GlobalClass list is read and
 * written.
 */
package com.online.matkanow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.InputFilterMin;
import com.online.matkanow.model.ModelSingle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.matkanow.onlinematkaplay.R;

/**
 * The row list is used by index throughout: array_edt, each watcher's position and the restore
 * loops all assume row i of arraylist is slot i of array_edt for the adapter's whole life.
 */
public class PattiDAdapter extends RecyclerView.Adapter<PattiDAdapter.ViewHolder> {

    /**
     * Rows to display; each element is cast to ModelSingle, and its getNumbers value is the key
     * stored in GlobalClass.
     */
    ArrayList arraylist;
    /**
     * Replaced with a new list on each text change, holding one HashMap per qualifying row with
     * "key" set to the row's number and "val" to its amount; that same list object is handed to
     * GlobalClass.
     */
    ArrayList selectedEntries;
    /**
     * Sum of the amounts of at least 10, reset to zero at the start of each text change before it
     * is broadcast.
     */
    int totalAmount = 0;
    /**
     * Selects which of the ten GlobalClass lists this adapter reads and writes, and is sent with
     * each total; a value other than "0" to "9" restores nothing and stores nothing.
     */
    String pattiType;
    GlobalClass globalClass;
    private LayoutInflater mInflater;
    /**
     * Amount per row at the same index as arraylist, with 0 meaning empty; it outlives recycled
     * views, so the field text can be put back on each rebind.
     */
    int [] array_edt;
    private Context context;
    private int once = 0;
    private TextView tv_total;

    /**
     * Sizes the amount array to the row list, then copies saved amounts back into it; with a null
     * Activity none of the fields is set.
     */
    public PattiDAdapter(Activity ctx, ArrayList arraylist, TextView tv_num, String patti_type) {
        if (ctx != null) {
            mInflater = LayoutInflater.from(ctx);
            this.arraylist = arraylist;
            // Every row starts at 0, which onBindViewHolder shows as an empty field unless a saved
            // amount replaces it below.
            this.array_edt = new int[this.arraylist.size()];
            for (int i=0;i<this.arraylist.size();i++){
                 this.array_edt[i] = 0;
            }
            context = ctx;
            tv_total = tv_num;
            this.pattiType = patti_type;

            // The application object holds the per-patti lists, so they outlive this adapter and
            // the Activity that creates it.
            globalClass = (GlobalClass) context.getApplicationContext();

            // Restore previously entered amounts for this patti from the shared state
            if (pattiType.equals("1")) {
                // For each saved map, every row is scanned and a row whose number equals the map's
                // key takes the map's value. For example, a saved map with key 128 and val 50,
                // with 128 at row 3, sets array_edt[3] to 50. Keys with no matching row are
                // ignored, and a later map with the same key overwrites an earlier one.
                ArrayList arr = globalClass.getArr_double_frag1();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") + "--" + ((HashMap<String, Integer>) arr.get(j)).get("val"));

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {
                                Log.e("TAG", "set");

                                this.array_edt[i] = ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }

            } else if (pattiType.equals("2")) {
                // Same restore as for patti "1", but read from GlobalClass's second list; the
                // branches for "3" to "9" and "0" repeat it, each with its own list.
                ArrayList arr = globalClass.getArr_double_frag2();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "2----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }

            } else if (pattiType.equals("3")) {
                ArrayList arr = globalClass.getArr_double_frag3();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "3----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }

            } else if (pattiType.equals("4")) {
                ArrayList arr = globalClass.getArr_double_frag4();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "4----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }

            } else if (pattiType.equals("5")) {
                ArrayList arr = globalClass.getArr_double_frag5();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "5----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }

            } else if (pattiType.equals("6")) {
                ArrayList arr = globalClass.getArr_double_frag6();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "6----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }



           }else if (pattiType.equals("7")) {
                ArrayList arr = globalClass.getArr_double_frag7();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "7----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }



           } else if (pattiType.equals("8")) {
                ArrayList arr = globalClass.getArr_double_frag8();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "8----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }



           }else if (pattiType.equals("9")) {
                ArrayList arr = globalClass.getArr_double_frag9();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "9----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }



          }else if (pattiType.equals("0")) {
                ArrayList arr = globalClass.getArr_double_frag0();
                if (arr != null) {

                    for (int j = 0; j < arr.size(); j++) {

                        for (int i = 0; i < arraylist.size(); i++) {

                            Log.e("TAG" , "0----------------------" );

                            Log.e("TAG", ((ModelSingle) arraylist.get(i)).getNumbers() + "--" +
                                    ((HashMap<String, Integer>) arr.get(j)).get("key") );

                            if (((ModelSingle) arraylist.get(i)).getNumbers() == ((HashMap<String, Integer>) arr.get(j)).get("key")) {


                                this.array_edt[i] =  ((HashMap<String, Integer>) arr.get(j)).get("val");

                            }
                        }

                    }
                }

            }

        }
    }

    // Keeps this page's entries in GlobalClass, also when none is left
    private void saveEntries() {
        // The switch has no default, so a patti type outside "0" to "9" leaves every GlobalClass
        // list as it was.
        switch (pattiType) {
            case "1": globalClass.setArr_double_frag1(selectedEntries); break;
            case "2": globalClass.setArr_double_frag2(selectedEntries); break;
            case "3": globalClass.setArr_double_frag3(selectedEntries); break;
            case "4": globalClass.setArr_double_frag4(selectedEntries); break;
            case "5": globalClass.setArr_double_frag5(selectedEntries); break;
            case "6": globalClass.setArr_double_frag6(selectedEntries); break;
            case "7": globalClass.setArr_double_frag7(selectedEntries); break;
            case "8": globalClass.setArr_double_frag8(selectedEntries); break;
            case "9": globalClass.setArr_double_frag9(selectedEntries); break;
            case "0": globalClass.setArr_double_frag0(selectedEntries); break;
        }
    }

    /**
     * Sends the total as a local broadcast with action "intentd", carrying the amount under "val"
     * and the patti type under "patti". Only receivers registered for that action with
     * LocalBroadcastManager in this process get it.
     */
    final void handleTotal(int total) {

        Intent new_intent = new Intent("intentd");
        new_intent.putExtra("val", total);
        new_intent.putExtra("patti", pattiType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new_intent);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, which also fixed the length of array_edt in the
        // constructor.
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PattiDAdapter.ViewHolder holder, final int position) {

        // The label shows the row's number, the same value used as "key" when entries are saved or
        // restored.
        int temp_num = ((ModelSingle) arraylist.get(position)).getNumbers();

        holder.numberView.setText("" + temp_num);

        // Gives the field the row position as its view id, so the id changes when the holder is
        // recycled for another row.
        holder.numberEdit.setId(position);


        // This call must come before setText below. setText fires the holder's TextWatcher, and
        // with a stale position the restored text would be written into the previous row's slot of
        // array_edt.
        holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());

        // Only positive amounts are shown, and 0 becomes an empty field. Either setText call
        // triggers onTextChanged, so each bind sums the amounts again and sends the total again.
        if (array_edt[holder.getAdapterPosition()] > 0) {
            holder.numberEdit.setText("" + array_edt[holder.getAdapterPosition()]);
        } else {
            holder.numberEdit.setText("");
        }

    }

    @Override
    @NonNull
    public PattiDAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each holder gets its own listener, attached once in the ViewHolder constructor and only
        // pointed at a new row through updatePosition on each bind.
        View view_row = mInflater.inflate(R.layout.row_single, parent, false);
        return new ViewHolder(view_row, new PattiDAdapter.MyCustomEditTextListener());

    }

    /**
     * Pairs a row's number label and amount field with the listener attached to that field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        EditText numberEdit;

        public MyCustomEditTextListener myCustomEditTextListener;

        ViewHolder(View view, PattiDAdapter.MyCustomEditTextListener myCustomEditTextListener) {
            super(view);
            numberView = view.findViewById(R.id.tv_num);

            numberEdit = view.findViewById(R.id.edt_num);
            // The field's input goes through an InputFilterMin built with 10; separately, the
            // total counts only amounts of at least 10.
            numberEdit.setFilters(new InputFilter[]{new InputFilterMin(10)});
            this.myCustomEditTextListener = myCustomEditTextListener;
            numberEdit.addTextChangedListener(myCustomEditTextListener);
        }
    }


    /**
     * Watches one amount field and writes its value into array_edt at the current position. It
     * then rebuilds the total and the saved entries from all rows, not just the changed one.
     */
    private class MyCustomEditTextListener implements TextWatcher {

        /**
         * Row index this watcher writes to, set by updatePosition on every bind because a holder
         * is reused for different rows.
         */
        private int position;

        @Override
        public void beforeTextChanged(
                CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Both are rebuilt from the whole array on each change, so the result depends only on
            // the current amounts, not on the order of edits.
            totalAmount = 0;
            selectedEntries = new ArrayList();


            // Empty text becomes 0, which drops the row from the total and the entries; any other
            // text is parsed as a whole number.
            array_edt[position] = charSequence.length() > 0 ? Integer.parseInt(charSequence.toString()) : 0;


            // Sum every amount of at least 10 and store the entries for this patti
            for (int k = 0; k < arraylist.size(); k++) {
                // Amounts below 10 stay in array_edt but are neither summed nor saved. For
                // example, amounts 5, 20 and 15 give a total of 35 and two entries, for the rows
                // holding 20 and 15.
                if (array_edt[k] >= 10) {
                    totalAmount = totalAmount + array_edt[k];
                    // Every branch builds the same map and passes the growing list to its patti
                    // type's GlobalClass setter; the branches differ only in which setter they
                    // call.
                    if(pattiType.equals("1")) {
                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);

                        selectedEntries.add(map);
                        globalClass.setArr_double_frag1(selectedEntries);
                    } else if(pattiType.equals("2")) {
                        HashMap<String, Integer> map = new HashMap<>();
                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag2(selectedEntries);
                    }else if(pattiType.equals("3")) {
                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag3(selectedEntries);
                    }else if(pattiType.equals("4")){
                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag4(selectedEntries);
                    }else if(pattiType.equals("5")){
                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag5(selectedEntries);
                    }else if(pattiType.equals("6")){
                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag6(selectedEntries);
                    }else if(pattiType.equals("7")){
                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag7(selectedEntries);
                    }else if(pattiType.equals("8")){
                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag8(selectedEntries);
                    }else if(pattiType.equals("9")){
                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag9(selectedEntries);
                    }else if(pattiType.equals("0")){

                        HashMap<String, Integer> map = new HashMap<>();

                        map.put("key",((ModelSingle)arraylist.get(k)).getNumbers());

                        map.put("val",array_edt[k]);
                        selectedEntries.add(map);
                        globalClass.setArr_double_frag0(selectedEntries);
                    }
                }

            }

            // When no row reaches 10, the loop calls no setter, so this call is what stores the
            // empty list for this patti type.
            saveEntries();
            // The total goes out on every change, including 0 when all fields are empty or below
            // 10.
            handleTotal(totalAmount);

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        /**
         * Called from onBindViewHolder with the holder's adapter position, before the field's text
         * is set.
         */
        public void updatePosition(int pos) {
            position = pos;
        }
    }


    /**
     * Reformats a timestamp written as year-month-day, a literal T and then hours, minutes and
     * seconds into day, short English month name and year. Both patterns use the English locale.
     * parse reads from the start of the text, so extra characters after the seconds are ignored.
     */
    public String parseDate(String time) {

        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd MMM, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        // Stays null when parsing fails, after the stack trace is printed, so callers get null
        // rather than an exception.
        String output = null;
        try {
            Date date = inputFormat.parse(time);
            output = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
}
