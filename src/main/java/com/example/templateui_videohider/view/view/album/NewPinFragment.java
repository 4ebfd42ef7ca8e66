/*
 * First step of choosing a new PIN: the user types four digits, which are then handed to a
 * ConfirmPinFragment to be typed again. Taps add digits to enteredPin, updateDisplay draws the
 * filled dots, and proceedToConfirm acts when the fourth digit arrives. That step replaces this
 * fragment in the linear_mainPincode container and adds the change to the back stack. As a result,
 * a back press or a failed confirmation brings this screen back. This fragment stores nothing;
 * saving happens only in the confirm step.
 */
package com.example.templateui_videohider.view.view.album;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

public class NewPinFragment extends Fragment implements View.OnClickListener{
    private ImageView imvBack;
    private ImageView imvNumber0, imvNumber1, imvNumber2, imvNumber3, imvNumber4
            , imvNumber5, imvNumber6, imvNumber7, imvNumber8, imvNumber9, imvCancel;
    private TextView txtTop, txtBot;
    /**
     * Digits typed so far. It is cleared on cancel and after the four digits are handed on, so a
     * return from the confirm step starts with empty input.
     */
    private String enteredPin = "";
    private ImageView imvPin1, imvPin2, imvPin3, imvPin4;
    /**
     * Root of the inflated layout, set in onCreateView and used by initView to find every child
     * view.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This is the same layout the verify and confirm steps inflate; only the two labels set in
        // onViewCreated differ.
        view = inflater.inflate(R.layout.fragment_change_pin_code, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the labels are set, because txtTop and txtBot are null until initView finds
        // them.
        initView();
        txtTop.setText(R.string.enter_a_new_pin);
        txtBot.setText(R.string.enter_4_numbers_to_set_up_a_new_pin);
    }

    /**
     * Looks up the keypad, the back button, the labels and the four dot images, and sends every
     * key and back tap to onClick here.
     */
    private void initView() {
        imvNumber0 = view.findViewById(R.id.imv_Number0Change);
        imvNumber1 = view.findViewById(R.id.imv_Number1Change);
        imvNumber2 = view.findViewById(R.id.imv_Number2Change);
        imvNumber3 = view.findViewById(R.id.imv_Number3Change);
        imvNumber4 = view.findViewById(R.id.imv_Number4Change);
        imvNumber5 = view.findViewById(R.id.imv_Number5Change);
        imvNumber6 = view.findViewById(R.id.imv_Number6Change);
        imvNumber7 = view.findViewById(R.id.imv_Number7Change);
        imvNumber8 = view.findViewById(R.id.imv_Number8Change);
        imvNumber9 = view.findViewById(R.id.imv_Number9Change);
        imvCancel = view.findViewById(R.id.imv_cancelChange);
        imvBack = view.findViewById(R.id.imv_BackFragmentChangePinCode);
        txtTop = view.findViewById(R.id.txt_TopPinCodeChange);
        txtBot = view.findViewById(R.id.txt_bottomPincodeChange);
        imvPin1 = view.findViewById(R.id.imv_PinCodeCheck1Change);
        imvPin2 = view.findViewById(R.id.imv_PinCodeCheck2Change);
        imvPin3 = view.findViewById(R.id.imv_PinCodeCheck3Change);
        imvPin4 = view.findViewById(R.id.imv_PinCodeCheck4Change);
        imvNumber0.setOnClickListener(this);
        imvNumber1.setOnClickListener(this);
        imvNumber2.setOnClickListener(this);
        imvNumber3.setOnClickListener(this);
        imvNumber4.setOnClickListener(this);
        imvNumber5.setOnClickListener(this);
        imvNumber6.setOnClickListener(this);
        imvNumber7.setOnClickListener(this);
        imvNumber8.setOnClickListener(this);
        imvNumber9.setOnClickListener(this);
        imvCancel.setOnClickListener(this);
        imvBack.setOnClickListener(this);

    }
    /**
     * Turns the length of enteredPin into filled dots. For "581", dots one to three get
     * pin_code_touch and dot four gets pin_code_normal. Touched key images go back to normal only
     * when the input is empty, so they stay marked until cancel or a hand-off clears it.
     */
    private void updateDisplay() {
        // Limits the input to four characters, so "12345" becomes "1234" and the branches below
        // cover every possible length.
        if (enteredPin.length() > 4) {
            enteredPin = enteredPin.substring(0, 4);
            Log.d("GGG", "PIN input truncated");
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
            // empty input: clear the dots and the pressed key images
            imvPin1.setImageResource(R.drawable.pin_code_normal);
            imvPin2.setImageResource(R.drawable.pin_code_normal);
            imvPin3.setImageResource(R.drawable.pin_code_normal);
            imvPin4.setImageResource(R.drawable.pin_code_normal);
            imvNumber0.setImageResource(R.drawable.num_normal_0);
            imvNumber1.setImageResource(R.drawable.num_normal_1);
            imvNumber2.setImageResource(R.drawable.num_normal_2);
            imvNumber3.setImageResource(R.drawable.num_normal_3);
            imvNumber4.setImageResource(R.drawable.num_normal_4);
            imvNumber5.setImageResource(R.drawable.num_normal_5);
            imvNumber6.setImageResource(R.drawable.num_normal_6);
            imvNumber7.setImageResource(R.drawable.num_normal_7);
            imvNumber8.setImageResource(R.drawable.num_normal_8);
            imvNumber9.setImageResource(R.drawable.num_normal_9);
        }
    }
    /**
     * Ignored until four digits are present. With input "2580", a fresh ConfirmPinFragment gets
     * "2580" as its argument, and this screen is then reset.
     */
    private void proceedToConfirm() {
        if(enteredPin.length() == 4) {
            // hand the new PIN to the confirmation screen
            ConfirmPinFragment confirmPinFragment = new ConfirmPinFragment();
            Bundle bundle = new Bundle();
            // "KEYWORD" is the key ConfirmPinFragment reads, so the two must change together.
            // Reassigning enteredPin afterwards does not alter the string already put in the
            // bundle.
            bundle.putString("KEYWORD",enteredPin);
            // The arguments are attached before the transaction is committed, so
            // ConfirmPinFragment finds them when it reads getArguments in onViewCreated.
            confirmPinFragment.setArguments(bundle);
            // replace swaps this fragment out of linear_mainPincode, and addToBackStack(null)
            // records the change so that a back press from the confirm step brings this screen
            // back.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.linear_mainPincode, confirmPinFragment)
                    .addToBackStack(null).commit();
            // Resets both the stored digits and the dots, so the screen is empty if the user comes
            // back.
            enteredPin = "";
            updateDisplay();
        }
    }

    @Override
    public void onClick(View view) {
        // Digit taps follow the same order: mark the key, append the digit, redraw the dots, then
        // try to proceed. The last step must see the already-trimmed string.
        switch (view.getId()) {
            case R.id.imv_BackFragmentChangePinCode:
                // Leaves through the activity's normal back handling, without a confirm step.
                getActivity().onBackPressed();
                break;
            case R.id.imv_Number0Change:
                imvNumber0.setImageResource(R.drawable.num_touch_0);
                enteredPin += "0";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number1Change:
                imvNumber1.setImageResource(R.drawable.num_touch_1);
                enteredPin += "1";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number2Change:
                imvNumber2.setImageResource(R.drawable.num_touch_2);
                enteredPin += "2";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number3Change:
                imvNumber3.setImageResource(R.drawable.num_touch_3);
                enteredPin += "3";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number4Change:
                imvNumber4.setImageResource(R.drawable.num_touch_4);
                enteredPin += "4";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number5Change:
                imvNumber5.setImageResource(R.drawable.num_touch_5);
                enteredPin += "5";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number6Change:
                imvNumber6.setImageResource(R.drawable.num_touch_6);
                enteredPin += "6";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number7Change:
                imvNumber7.setImageResource(R.drawable.num_touch_7);
                enteredPin += "7";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number8Change:
                imvNumber8.setImageResource(R.drawable.num_touch_8);
                enteredPin += "8";
                updateDisplay();
                proceedToConfirm();
                break;
            case R.id.imv_Number9Change:
                imvNumber9.setImageResource(R.drawable.num_touch_9);
                enteredPin += "9";
                updateDisplay();
                proceedToConfirm();
                break;
            // Cancel drops every typed digit at once; there is no removal of only the last digit.
            case R.id.imv_cancelChange:
                enteredPin = "";
                updateDisplay();
                break;
        }
    }
}
