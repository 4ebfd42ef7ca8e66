/*
 * Gate at the start of changing the PIN: the user must type the current PIN before a
 * NewPinFragment is shown. The current PIN is read from the "PINSHAREDPREFERENCES" preferences
 * under "PINCODE" when the view is created. If nothing is stored there, "1111" is used. Digit taps
 * build enteredPin, updateDisplay draws the dots, and verifyPin compares the input once it holds
 * four digits. A match moves on to the new-PIN step with a back-stack entry. A mismatch shows a
 * toast and clears the input, so the user can type again.
 */
package com.example.templateui_videohider.view.view.album;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.photo.video.hider.photovideohider212.R;

public class VerifyPinFragment extends Fragment implements View.OnClickListener {
    private ImageView imvNumber0, imvNumber1, imvNumber2, imvNumber3, imvNumber4
            , imvNumber5, imvNumber6, imvNumber7, imvNumber8, imvNumber9, imvCancel;
    /**
     * Digits typed so far, in tap order. It is cleared on cancel and after every four-digit check,
     * whether the check passed or failed.
     */
    private String enteredPin = "";
    private TextView txtTop, txtBot;
    /**
     * PIN to compare against, loaded from preferences in onViewCreated.
     */
    private String pinCode = "";
    private ImageView imvPin1, imvPin2, imvPin3, imvPin4;
    private View view;
    private ImageView imvBack;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView finds views through it, so this must run before
        // initView.
        view = inflater.inflate(R.layout.fragment_change_pin_code, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before setText below, because the label fields stay null until initView assigns
        // them.
        initView();
        // Read each time the view is created, so the comparison uses the value stored at that
        // moment. "1111" is returned when no "PINCODE" entry exists.
        pinCode = getContext().getSharedPreferences("PINSHAREDPREFERENCES", Context.MODE_PRIVATE).
                getString("PINCODE", "1111");
        txtTop.setText(R.string.enter_current_PIN);
        txtBot.setText(R.string.enter_the_current_pin_is_used);
    }
    /**
     * Binds the digit keys, cancel, back, the two labels and the four dot images from the shared
     * layout, and sends all taps to onClick.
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
        txtTop = view.findViewById(R.id.txt_TopPinCodeChange);
        txtBot = view.findViewById(R.id.txt_bottomPincodeChange);
        imvBack = view.findViewById(R.id.imv_BackFragmentChangePinCode);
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
     * Shows one filled dot per digit: with "40", dots one and two get pin_code_touch and dots
     * three and four stay normal. Touched keys go back to their normal image only in the empty
     * branch, so they stay marked until the input is cleared.
     */
    private void updateDisplay() {
        // Limits the input to four characters, so "12345" becomes "1234". Unlike the sibling
        // fragments, nothing is logged here.
        if (enteredPin.length() > 4) {
            enteredPin = enteredPin.substring(0, 4);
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
     * Acts only at exactly four digits. Typing "1111" when pinCode is "1111" passes, while "1112"
     * shows the wrong-PIN toast and stays here.
     */
    private void verifyPin() {
        if (enteredPin.length() == 4) {
            if (enteredPin.equals(pinCode)) {
                NewPinFragment newPinFragment = new NewPinFragment();
                // replace puts the new-PIN step into linear_mainPincode, and addToBackStack(null)
                // lets a back press return to this screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.linear_mainPincode, newPinFragment)
                        .addToBackStack(null).commit();
                // Clearing after scheduling the transaction means that returning via back shows
                // empty dots and normal keys.
                enteredPin = "";
                updateDisplay();
            } else {
                // A failed attempt keeps the user on this screen; only the input is reset below.
                Toast.makeText(getContext(), R.string.wrong_pin, Toast.LENGTH_SHORT).show();
                enteredPin = "";
                updateDisplay();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each digit case marks its key as touched, appends the digit, redraws the dots, and then
        // calls verifyPin. verifyPin must run after the trim in updateDisplay.
        switch (view.getId()) {
            case R.id.imv_BackFragmentChangePinCode:
                getActivity().onBackPressed();
                break;
            case R.id.imv_Number0Change:
                imvNumber0.setImageResource(R.drawable.num_touch_0);
                enteredPin += "0";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number1Change:
                imvNumber1.setImageResource(R.drawable.num_touch_1);
                enteredPin += "1";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number2Change:
                imvNumber2.setImageResource(R.drawable.num_touch_2);
                enteredPin += "2";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number3Change:
                imvNumber3.setImageResource(R.drawable.num_touch_3);
                enteredPin += "3";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number4Change:
                imvNumber4.setImageResource(R.drawable.num_touch_4);
                enteredPin += "4";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number5Change:
                imvNumber5.setImageResource(R.drawable.num_touch_5);
                enteredPin += "5";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number6Change:
                imvNumber6.setImageResource(R.drawable.num_touch_6);
                enteredPin += "6";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number7Change:
                imvNumber7.setImageResource(R.drawable.num_touch_7);
                enteredPin += "7";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number8Change:
                imvNumber8.setImageResource(R.drawable.num_touch_8);
                enteredPin += "8";
                updateDisplay();
                verifyPin();
                break;
            case R.id.imv_Number9Change:
                imvNumber9.setImageResource(R.drawable.num_touch_9);
                enteredPin += "9";
                updateDisplay();
                verifyPin();
                break;
            // Cancel empties the whole input, and updateDisplay then resets the dots and all key
            // images.
            case R.id.imv_cancelChange:
                enteredPin = "";
                updateDisplay();
                break;
        }
    }
}
