/*
 * Shows the user's referral code and shares an invitation text through the system share sheet. The
 * code is the stored user_name, and the button builds a plain-text ACTION_SEND intent containing
 * the code and the app_link string resource.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.online.matkanow.GlobalClass;
import com.online.matkanow.SharedPreference;

import org.matkanow.onlinematkaplay.R;

public class FragmentShare extends Fragment {


    private Activity activity;
    private Button btn_share;
    private TextView rcode;
    /**
     * Root view of this fragment, kept in a field and returned from onCreateView.
     */
    private View view;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view=inflater.inflate(R.layout.frag_share,container,false);
        // The cast requires the application object to be a GlobalClass; screen number 13 is
        // recorded on it.
        GlobalClass global=(GlobalClass)activity.getApplicationContext();
        global.setFrag(13);
        // Built once when the view is created and declared final so the click listener can capture
        // it; a user_name changed later is not picked up until the view is recreated.
        final String rcode_string="Referral Code: "+new SharedPreference().getValue(activity,"user_name");
        rcode= view.findViewById(R.id.rcode);
        rcode.setText(rcode_string);
        btn_share= view.findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text embeds the same referral line shown on screen, followed by the
                // app_link string resource.
                String sharebody="Download Best App to Play Matka Online and use my\n"+rcode_string+" during signup" + "\nApp link ----" + ">"+getString(R.string.app_link);
                String sharesubject="Best App for Matka";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, sharesubject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
                // createChooser makes Android show the app picker on every tap, even when the user
                // has a default app for sharing text.
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        return view;
    }


}
