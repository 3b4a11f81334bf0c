/*
 * Shows a list of numbered rows, each with an amount field, restores amounts kept earlier in the
 * shared GlobalClass slot picked by pattiType, and keeps that slot and a running total current as
 * the user types. The constructor copies the stored key/val maps into array_edt, the per-row
 * amount array that binding and typing both read and write. Each ViewHolder owns one
 * MyCustomEditTextListener whose position is moved to the bound row before the field text is set,
 * so typed or rebound text lands in the right slot. Every text change rebuilds the entry list from
 * array_edt, saves it to GlobalClass and broadcasts the new total.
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

public class PattiSAdapter extends RecyclerView.Adapter {

    /**
     * Rows of ModelSingle; each row's getNumbers() is the key matched against stored entries and
     * written into new ones.
     */
    ArrayList arraylist;
    private Context context;
    private TextView tv_total;
    /**
     * Amount per row, indexed like arraylist; 0 means nothing entered, and it is the only place
     * amounts survive view recycling.
     */
    int[] array_edt;
    /**
     * Sum of all amounts of 10 or more, rebuilt from zero on each text change.
     */
    int total = 0;
    private int once = 0;
    /**
     * One of "0" to "9", picking which GlobalClass list is read and written; it must be non-null
     * because equals is called on it.
     */
    String pattiType;


    private LayoutInflater mInflater;
    GlobalClass globalClass;
    /**
     * Key/val maps for rows with an amount of at least 10, rebuilt on each text change and handed
     * to GlobalClass.
     */
    ArrayList selectedEntries;

    /**
     * Everything, including arraylist, array_edt and globalClass, is set only when context is
     * non-null; the other methods rely on those fields.
     */
    public PattiSAdapter(Activity context, ArrayList arraylist, TextView tv_total, String pattiType) {
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
            this.arraylist = arraylist;
            // Sized from the row list, so arraylist must be non-null and must not change size
            // while this adapter uses it.
            array_edt = new int[this.arraylist.size()];
            for (int i = 0; i < this.arraylist.size(); i++) {
                array_edt[i] = 0;
            }
            this.context = context;
            this.tv_total = tv_total;
            this.pattiType = pattiType;

            // The application object must be a GlobalClass, or this cast throws
            // ClassCastException.
            globalClass = (GlobalClass) this.context.getApplicationContext();

            // Every branch does the same restore against its own stored list; a pattiType outside
            // "0" to "9" matches none, so all amounts stay 0.
            if (this.pattiType.equals("1")) {

                ArrayList arr_single_frag = globalClass.getArr_single_frag1();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key") + "--" + ((HashMap) arr_single_frag.get(i)).get("val"));
                            // Checks every stored entry against every row, so the cost is stored
                            // entries times rows; if two entries share a key, the later one in the
                            // list wins. The casts unbox the Integer values that onTextChanged
                            // puts under "key" and "val".
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                Log.e("TAG", "set");
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }


            } else if (this.pattiType.equals("2")) {
                ArrayList arr_single_frag = globalClass.getArr_single_frag2();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "2----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }

            } else if (this.pattiType.equals("3")) {
                ArrayList arr_single_frag = globalClass.getArr_single_frag3();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "3----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }
            } else if (this.pattiType.equals("4")) {
                ArrayList arr_single_frag = globalClass.getArr_single_frag4();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "4----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }
            } else if (this.pattiType.equals("5")) {
                ArrayList arr_single_frag = globalClass.getArr_single_frag5();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "5----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }
            } else if (this.pattiType.equals("6")) {
                ArrayList arr_single_frag = globalClass.getArr_single_frag6();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "6----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }
            } else if (this.pattiType.equals("7")) {
                ArrayList arr_single_frag = globalClass.getArr_single_frag7();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "7----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }
            } else if (this.pattiType.equals("8")) {
                ArrayList arr_single_frag = globalClass.getArr_single_frag8();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "8----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }
            } else if (this.pattiType.equals("9")) {
                ArrayList arr_single_frag = globalClass.getArr_single_frag9();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "9----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }
            } else if (this.pattiType.equals("0")) {
                // Same restore as the branches above, reading the list kept for type "0".
                ArrayList arr_single_frag = globalClass.getArr_single_frag0();
                if (arr_single_frag != null) {
                    for (int i = 0; i < arr_single_frag.size(); i++) {
                        for (int j = 0; j < this.arraylist.size(); j++) {
                            Log.e("TAG", "0----------------------");
                            Log.e("TAG", ((ModelSingle) this.arraylist.get(j)).getNumbers() + "--" + ((HashMap) arr_single_frag.get(i)).get("key"));
                            if (((ModelSingle) this.arraylist.get(j)).getNumbers() == (int) ((HashMap) arr_single_frag.get(i)).get("key")) {
                                array_edt[j] = (int) ((HashMap) arr_single_frag.get(i)).get("val");
                            }
                        }
                    }
                }
            }
        }
    }

    // Keeps this page's entries in GlobalClass, also when none is left
    private void saveEntries() {
        // Stores the list even when it is empty, so clearing every field also clears the saved
        // entries; a pattiType outside "0" to "9" stores nothing.
        switch (pattiType) {
            case "1": globalClass.setArr_single_frag1(selectedEntries); break;
            case "2": globalClass.setArr_single_frag2(selectedEntries); break;
            case "3": globalClass.setArr_single_frag3(selectedEntries); break;
            case "4": globalClass.setArr_single_frag4(selectedEntries); break;
            case "5": globalClass.setArr_single_frag5(selectedEntries); break;
            case "6": globalClass.setArr_single_frag6(selectedEntries); break;
            case "7": globalClass.setArr_single_frag7(selectedEntries); break;
            case "8": globalClass.setArr_single_frag8(selectedEntries); break;
            case "9": globalClass.setArr_single_frag9(selectedEntries); break;
            case "0": globalClass.setArr_single_frag0(selectedEntries); break;
        }
    }

    /**
     * Reports a new total by broadcast, not by writing tv_total, so any screen that listens can
     * show it.
     */
    final void handleTotal(int val) {

        // Receivers must register for the action "intent" with LocalBroadcastManager, and they
        // read the extras "val" (int total) and "patti" (the type string).
        Intent intent = new Intent("intent");
        intent.putExtra("val", val);
        intent.putExtra("patti", pattiType);
        // LocalBroadcastManager delivers only inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


    }

    /**
     * Total number of rows
     */
    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor.
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with a raw type, so this override casts and forwards to the
        // typed overload below; every holder here comes from onCreateViewHolder, so the cast
        // holds.
        onBindViewHolder((ViewHolder) holder, position);

    }

    /**
     * Shows the row number and refills the amount field from array_edt, since recycled views still
     * hold the last row's text.
     */
    public void onBindViewHolder(@NonNull final PattiSAdapter.ViewHolder holder, int position) {
        int num = ((ModelSingle) arraylist.get(position)).getNumbers();
        holder.tvNum.setText(num + "");
        // Gives each amount field an id equal to its row position.
        holder.edtNum.setId(position);

        // Must run before setText below: setText fires onTextChanged, which writes into
        // array_edt[position], so an outdated position would copy this row's amount into the row
        // the holder showed before.
        holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
        // Only positive amounts are shown; for example, 0 becomes an empty field and 25 becomes
        // "25". The setText in either branch also fires the listener, so each bind recomputes and
        // rebroadcasts the total.
        if (array_edt[holder.getAdapterPosition()] > 0) {
            holder.edtNum.setText("" + array_edt[holder.getAdapterPosition()]);
        } else {
            holder.edtNum.setText("");
        }
    }

    @NonNull
    @Override
    public PattiSAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each row uses the row_single layout, not attached to the parent here because
        // RecyclerView adds it itself.
        View view = mInflater.inflate(R.layout.row_single, viewGroup, false);
        // A new listener per holder, so each field's watcher tracks only the row that holder is
        // showing.
        return new PattiSAdapter.ViewHolder(view, new PattiSAdapter.MyCustomEditTextListener());

    }

    /**
     * Stores and recycles views as they are scrolled off screen
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Shared with onBindViewHolder, which moves its position on every bind.
         */
        public MyCustomEditTextListener myCustomEditTextListener;
        TextView tvNum;
        EditText edtNum;

        ViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);


            tvNum = itemView.findViewById(R.id.tv_num);
            edtNum = itemView.findViewById(R.id.edt_num);
            // Adds an InputFilterMin built with 10 to the field's input filters.
            edtNum.setFilters(new InputFilter[]{new InputFilterMin(10)});
            this.myCustomEditTextListener = myCustomEditTextListener;
            // Added once at creation; recycling reuses this listener and only its position
            // changes.
            edtNum.addTextChangedListener(myCustomEditTextListener);


        }


    }

    /**
     * Turns edits in one amount field into an updated array_edt slot, entry list, saved state and
     * total.
     */
    private class MyCustomEditTextListener implements TextWatcher {


        /**
         * Index into arraylist and array_edt of the row this field currently shows.
         */
        int position;
        public void updatePosition(int position) {
            this.position = position;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Both are rebuilt from all of array_edt, not patched, so the total and entries always
            // match every row's amount.
            total = 0;
            selectedEntries = new ArrayList<>();

            // An empty field counts as 0; text that is not a decimal int, or is too large for an
            // int, makes parseInt throw NumberFormatException.
            array_edt[position] = charSequence.length() > 0 ? Integer.parseInt(charSequence.toString()) : 0;

            for (int k = 0; k < arraylist.size(); k++) {

                // Rows under 10 stay in array_edt but add nothing to the total and get no entry.
                // For example, amounts 20, 5 and 15 give a total of 35 and two entries, for the
                // first and third rows.
                if (array_edt[k] >= 10) {
                    total = total + array_edt[k];

                    // Each branch builds the same key/val map and hands the list built so far to
                    // the GlobalClass setter for its own type.
                    if (pattiType.equals("1")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag1(selectedEntries);
                    } else if (pattiType.equals("2")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag2(selectedEntries);
                    } else if (pattiType.equals("3")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag3(selectedEntries);
                    } else if (pattiType.equals("4")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag4(selectedEntries);
                    } else if (pattiType.equals("5")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag5(selectedEntries);
                    } else if (pattiType.equals("6")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag6(selectedEntries);
                    } else if (pattiType.equals("7")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag7(selectedEntries);
                    } else if (pattiType.equals("8")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag8(selectedEntries);
                    } else if (pattiType.equals("9")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag9(selectedEntries);
                    } else if (pattiType.equals("0")) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("key", ((ModelSingle) arraylist.get(k)).getNumbers());
                        hashMap.put("val", array_edt[k]);
                        selectedEntries.add(hashMap);

                        globalClass.setArr_single_frag0(selectedEntries);
                    }
                }
            }


            // Runs after the loop, so the final list is saved even when no row reached 10 and the
            // branches above never ran.
            saveEntries();
            // Sent on every change, including ones fired by setText during binding.
            handleTotal(total);



        }

        @Override
        public void afterTextChanged(Editable editable) {
            // no op
        }


    }

    /**
     * Turns a timestamp such as yyyy-MM-ddTHH:mm:ss into the form dd MMM, yyyy, or returns null
     * when the text does not parse.
     */
    public String parseDate(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd MMM, yyyy";
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device locale; both
        // formats use the default time zone, so the date is not shifted. parse reads from the
        // start of the string and ignores text after the seconds field.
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
