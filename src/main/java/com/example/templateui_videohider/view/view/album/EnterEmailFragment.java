/*
 * Collects an email address on a screen whose back arrow and next button share one click handler.
 * Back swaps the shared pin container for PinEntryFragment. Next validates the text, stores it
 * with a completion flag in the private "PINSHAREDPREFERENCES" file, then launches MainActivity
 * and closes the host activity.
 */
package com.example.templateui_videohider.view.view.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.photo.video.hider.photovideohider212.R;

public class EnterEmailFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ImageView imvBack;
    private RelativeLayout relaNext;
    private EditText editTextEmail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_enter_email_to_send_pincode, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups go through rootView, which onCreateView set to the same view that is passed in
        // here.
        imvBack = rootView.findViewById(R.id.imv_BackFragmentEnterEmailToSendPinCode);
        relaNext = rootView.findViewById(R.id.relative_NextFragmentEnterEmailToSendPinCode);
        editTextEmail = rootView.findViewById(R.id.edt_EnterEmail);
        imvBack.setOnClickListener(this);
        relaNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_BackFragmentEnterEmailToSendPinCode:
                Fragment pinEntryFragment = new PinEntryFragment();
                // The replace is not added to the back stack, so after going back, the system back
                // key does not return to this email screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.linear_mainPincode, pinEntryFragment).commit();
                break;
            case R.id.relative_NextFragmentEnterEmailToSendPinCode:
                // An empty field only shows a toast. No preference is written and no navigation
                // happens.
                if (editTextEmail.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), R.string.email_can_not_be_empty, Toast.LENGTH_SHORT).show();
                } else {
                    if (Patterns.EMAIL_ADDRESS.matcher(editTextEmail.getText().toString()).matches()) {
                        Toast.makeText(getContext(), R.string.set_pin_success, Toast.LENGTH_SHORT).show();
                        // commit() writes synchronously, so the email and the flag below are saved
                        // before MainActivity starts. Each line opens its own editor, which makes
                        // two separate writes.
                        getContext().getSharedPreferences("PINSHAREDPREFERENCES",Context.MODE_PRIVATE).edit().putString("EMAIL",editTextEmail.getText().toString()).commit();
                        getContext().getSharedPreferences("PINSHAREDPREFERENCES",Context.MODE_PRIVATE).edit().putBoolean("CHECKCODEPINANDEMAIL",true).commit();//set check true PIN and Email
                        Intent intent = new Intent (getContext(), MainActivity.class);
                        startActivity(intent);
                        // Finishing the host removes it from the task, so back from MainActivity
                        // does not land on this screen.
                        getActivity().finish();
                    } else {
                        Toast.makeText(getContext(), R.string.incorrect_email_format, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }
}
