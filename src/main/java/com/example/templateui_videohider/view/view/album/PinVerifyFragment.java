/*
 * Checks a typed four-digit code against the code stored under "PINCODE" in the private
 * "PINSHAREDPREFERENCES" file. Key presses build enteredPin and redraw the indicator dots, and at
 * four digits checkPin compares the entry. A match opens MainActivity and finishes the host. A
 * mismatch clears the input, shows the retry labels and opens WrongCodeDialog. The stored code is
 * read only in onViewCreated, so a value saved while this view exists is not seen until the view
 * is created again.
 */
package com.example.templateui_videohider.view.view.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.example.templateui_videohider.view.view.dialog.WrongCodeDialog;
import com.photo.video.hider.photovideohider212.R;

public class PinVerifyFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ImageView imv1, imv2, imv3, imv4, imv5, imv6, imv7, imv8, imv9, imv0, imvCancel, imvPin1, imvPin2, imvPin3, imvPin4;
    private TextView txtTop, txtBottom;
    /**
     * Digits typed so far. It is appended in onClick and reset to empty on cancel, on a mismatch
     * or on a match.
     */
    private String enteredPin = "";
    /**
     * Code to compare against, loaded in onViewCreated. When no "PINCODE" entry exists, it takes
     * the literal default given to getString.
     */
    private String savedPin = "";
    private int counter = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_enter_pin_code, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because the label calls below use txtTop and txtBottom.
        bindViews();
        //get PIN has saved in SharedPreferences
        savedPin = getContext().getSharedPreferences("PINSHAREDPREFERENCES", Context.MODE_PRIVATE).getString("PINCODE","1111");
        //set txt for top and bottom
        txtTop.setText(R.string.enter_pin_code);
        // These set the normal prompt. After a mismatch checkPin switches to the retry text, and
        // nothing else switches it back while this view lives.
        txtBottom.setText(R.string.please_enter_your_pin_code);

    }

    /**
     * Binds the same keypad ids as PinEntryFragment and registers this fragment on every key. It
     * must run before any click or redraw.
     */
    private void bindViews() {
        imv0 = rootView.findViewById(R.id.imv_Number0);
        imv1 = rootView.findViewById(R.id.imv_Number1);
        imv2 = rootView.findViewById(R.id.imv_Number2);
        imv3 = rootView.findViewById(R.id.imv_Number3);
        imv4 = rootView.findViewById(R.id.imv_Number4);
        imv5 = rootView.findViewById(R.id.imv_Number5);
        imv6 = rootView.findViewById(R.id.imv_Number6);
        imv7 = rootView.findViewById(R.id.imv_Number7);
        imv8 = rootView.findViewById(R.id.imv_Number8);
        imv9 = rootView.findViewById(R.id.imv_Number9);
        imvCancel = rootView.findViewById(R.id.imv_cancel);
        txtTop = rootView.findViewById(R.id.txt_TopPinCode);
        txtBottom = rootView.findViewById(R.id.txt_bottomPincode);
        imvPin1 = rootView.findViewById(R.id.imv_PinCodeCheck1);
        imvPin2 = rootView.findViewById(R.id.imv_PinCodeCheck2);
        imvPin3 = rootView.findViewById(R.id.imv_PinCodeCheck3);
        imvPin4 = rootView.findViewById(R.id.imv_PinCodeCheck4);
        imv0.setOnClickListener(this);
        imv1.setOnClickListener(this);
        imv2.setOnClickListener(this);
        imv3.setOnClickListener(this);
        imv4.setOnClickListener(this);
        imv5.setOnClickListener(this);
        imv6.setOnClickListener(this);
        imv7.setOnClickListener(this);
        imv8.setOnClickListener(this);
        imv9.setOnClickListener(this);
        imvCancel.setOnClickListener(this);
    }

    /**
     * Uses the same dot mapping as PinEntryFragment: n leading dots get the touch image. checkPin
     * relies on the length-0 branch to empty the dots and restore every key image after a
     * mismatch.
     */
    private void updatePinIndicators() {
        // Caps the entry at four characters, so "12345" becomes "1234".
        if (enteredPin.length() > 4) {
            enteredPin = enteredPin.substring(0, 4);
            Log.d("GGG", String.valueOf(enteredPin.length()));
        }

        if (enteredPin.length() == 1) {
            imvPin1.setImageResource(R.drawable.pin_code_touch);
            imvPin2.setImageResource(R.drawable.pin_code_normal);
            imvPin3.setImageResource(R.drawable.pin_code_normal);
            imvPin4.setImageResource(R.drawable.pin_code_normal);
        } else if (enteredPin.length() == 2) {
            imvPin1.setImageResource(R.drawable.pin_code_touch);
            imvPin2.setImageResource(R.drawable.pin_code_touch);
            imvPin3.setImageResource(R.drawable.pin_code_normal);
            imvPin4.setImageResource(R.drawable.pin_code_normal);
        } else if (enteredPin.length() == 3) {
            imvPin1.setImageResource(R.drawable.pin_code_touch);
            imvPin2.setImageResource(R.drawable.pin_code_touch);
            imvPin3.setImageResource(R.drawable.pin_code_touch);
            imvPin4.setImageResource(R.drawable.pin_code_normal);
        } else if (enteredPin.length() == 4) {
            imvPin1.setImageResource(R.drawable.pin_code_touch);
            imvPin2.setImageResource(R.drawable.pin_code_touch);
            imvPin3.setImageResource(R.drawable.pin_code_touch);
            imvPin4.setImageResource(R.drawable.pin_code_touch);
        } else {
            imvPin1.setImageResource(R.drawable.pin_code_normal);
            imvPin2.setImageResource(R.drawable.pin_code_normal);
            imvPin3.setImageResource(R.drawable.pin_code_normal);
            imvPin4.setImageResource(R.drawable.pin_code_normal);
            imv0.setImageResource(R.drawable.num_normal_0);
            imv1.setImageResource(R.drawable.num_normal_1);
            imv2.setImageResource(R.drawable.num_normal_2);
            imv3.setImageResource(R.drawable.num_normal_3);
            imv4.setImageResource(R.drawable.num_normal_4);
            imv5.setImageResource(R.drawable.number_normal_5);
            imv6.setImageResource(R.drawable.num_normal_6);
            imv7.setImageResource(R.drawable.num_normal_7);
            imv8.setImageResource(R.drawable.num_normal_8);
            imv9.setImageResource(R.drawable.num_normal_9);
        }
    }

    /**
     * Acts only at exactly four digits. On a match it opens MainActivity and finishes the host;
     * otherwise it clears the input, switches the labels to the retry message, resets the
     * indicators and shows WrongCodeDialog with the stored email.
     */
    private void checkPin() {

        if (enteredPin.length() == 4) {
            // Plain string equality, so the entry must equal the stored text exactly; "0123" never
            // matches a stored "123".
            if (enteredPin.equals(savedPin)) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                // startActivity returns at once, so the buffer reset and finish() still run in
                // this call.
                enteredPin = "";
                getActivity().finish();

            } else {
                // Emptied before updatePinIndicators so the redraw takes the length-0 branch and
                // shows four empty dots.
                enteredPin = "";
                txtTop.setText(R.string.pin_code_does_not_match);
                txtBottom.setText(R.string.please_re_enter_the_PIN_code);
                updatePinIndicators();
                // Shown through the fragment manager that holds this fragment. It appears only
                // after the input and indicators are reset.
                new WrongCodeDialog().show(getFragmentManager(), "Dialog");
            }
        }
    }

    /**
     * Every digit case shows the key's touch image, appends its digit, redraws, then calls
     * checkPin. The redraw comes first so the fourth dot lights before a mismatch empties the
     * entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_Number0:
                imv0.setImageResource(R.drawable.num_touch_0);
                enteredPin += "0";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number1:
                imv1.setImageResource(R.drawable.num_touch_1);
                enteredPin += "1";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number2:
                imv2.setImageResource(R.drawable.num_touch_2);
                enteredPin += "2";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number3:
                imv3.setImageResource(R.drawable.num_touch_3);
                enteredPin += "3";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number4:
                imv4.setImageResource(R.drawable.num_touch_4);
                enteredPin += "4";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number5:
                imv5.setImageResource(R.drawable.number_touch_5);
                enteredPin += "5";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number6:
                imv6.setImageResource(R.drawable.num_touch_6);
                enteredPin += "6";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number7:
                imv7.setImageResource(R.drawable.num_touch_7);
                enteredPin += "7";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number8:
                imv8.setImageResource(R.drawable.num_touch_8);
                enteredPin += "8";
                updatePinIndicators();
                checkPin();
                break;
            case R.id.imv_Number9:
                imv9.setImageResource(R.drawable.num_touch_9);
                enteredPin += "9";
                updatePinIndicators();
                checkPin();
                break;
            // Cancel empties the entry. The redraw then takes the length-0 branch and resets all
            // dots and key images.
            case R.id.imv_cancel:
                enteredPin = "";
                updatePinIndicators();
                break;
        }

    }
}
