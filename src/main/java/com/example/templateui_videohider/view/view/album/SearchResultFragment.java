/*
 * Runs the second step of a four-digit PIN setup, where the user re-enters a PIN that is compared
 * with the first one passed in the fragment arguments. Each keypad tap in onClick appends a digit
 * to enteredPin and calls updateDisplay, which lights one dot per digit and calls confirmPin once
 * four digits are present. On a match the PIN is written to private shared preferences and the
 * host container switches to EnterEmailFragment; on a mismatch the entry is cleared and the
 * prompts change to a mismatch message. bindViews must run before any click or display update,
 * since every view field is null until then.
 */
package com.example.templateui_videohider.view.view.album;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.photo.video.hider.photovideohider212.R;

public class SearchResultFragment extends Fragment implements View.OnClickListener {

    /**
     * Each digit button switches to its "touch" image when tapped and keeps it until the entry
     * drops back to empty, so all digits pressed in the current attempt stay highlighted.
     */
    private ImageView number1Button, number2Button, number3Button, number4Button, number5Button,
            number6Button, number7Button, number8Button, number9Button, number0Button, cancelButton;
    private TextView topPinText, bottomPinText;
    private ImageView pinDot1, pinDot2, pinDot3, pinDot4;
    private View rootView;
    /**
     * Digits typed so far, shared by onClick, updateDisplay and confirmPin; it is reset to ""
     * after every confirmation attempt and on cancel.
     */
    private String enteredPin = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because bindViews looks up every child view through it after
        // onCreateView returns.
        rootView = inflater.inflate(R.layout.fragment_enter_pin_code, container, false);
        return rootView;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the setText calls, because topPinText and bottomPinText stay null until
        // bound.
        bindViews();
        topPinText.setText(R.string.re_enter_the_pin_code);
        bottomPinText.setText(R.string.re_enter_your_PIN_code_to_confirm);


    }

    private void bindViews() {
        number0Button = rootView.findViewById(R.id.imv_Number0);
        number1Button = rootView.findViewById(R.id.imv_Number1);
        number2Button = rootView.findViewById(R.id.imv_Number2);
        number3Button = rootView.findViewById(R.id.imv_Number3);
        number4Button = rootView.findViewById(R.id.imv_Number4);
        number5Button = rootView.findViewById(R.id.imv_Number5);
        number6Button = rootView.findViewById(R.id.imv_Number6);
        number7Button = rootView.findViewById(R.id.imv_Number7);
        number8Button = rootView.findViewById(R.id.imv_Number8);
        number9Button = rootView.findViewById(R.id.imv_Number9);
        cancelButton = rootView.findViewById(R.id.imv_cancel);
        topPinText = rootView.findViewById(R.id.txt_TopPinCode);
        bottomPinText = rootView.findViewById(R.id.txt_bottomPincode);
        pinDot1 = rootView.findViewById(R.id.imv_PinCodeCheck1);
        pinDot2 = rootView.findViewById(R.id.imv_PinCodeCheck2);
        pinDot3 = rootView.findViewById(R.id.imv_PinCodeCheck3);
        pinDot4 = rootView.findViewById(R.id.imv_PinCodeCheck4);

        number0Button.setOnClickListener(this);
        number1Button.setOnClickListener(this);
        number2Button.setOnClickListener(this);
        number3Button.setOnClickListener(this);
        number4Button.setOnClickListener(this);
        number5Button.setOnClickListener(this);
        number6Button.setOnClickListener(this);
        number7Button.setOnClickListener(this);
        number8Button.setOnClickListener(this);
        number9Button.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void updateDisplay() {
        // Keeps the entry at four characters at most, for example "12345" becomes "1234", so the
        // branches below only ever see lengths 0 to 4.
        if (enteredPin.length() > 4) {
            enteredPin = enteredPin.substring(0, 4);
        }
        // Lights as many dots as there are digits, left to right, and greys the rest.
        if (enteredPin.length() == 1) {
            pinDot1.setImageResource(R.drawable.pin_code_touch);
            pinDot2.setImageResource(R.drawable.pin_code_normal);
            pinDot3.setImageResource(R.drawable.pin_code_normal);
            pinDot4.setImageResource(R.drawable.pin_code_normal);
        } else if (enteredPin.length() == 2) {
            pinDot1.setImageResource(R.drawable.pin_code_touch);
            pinDot2.setImageResource(R.drawable.pin_code_touch);
            pinDot3.setImageResource(R.drawable.pin_code_normal);
            pinDot4.setImageResource(R.drawable.pin_code_normal);
        } else if (enteredPin.length() == 3) {
            pinDot1.setImageResource(R.drawable.pin_code_touch);
            pinDot2.setImageResource(R.drawable.pin_code_touch);
            pinDot3.setImageResource(R.drawable.pin_code_touch);
            pinDot4.setImageResource(R.drawable.pin_code_normal);
        } else if (enteredPin.length() == 4) {
            pinDot1.setImageResource(R.drawable.pin_code_touch);
            pinDot2.setImageResource(R.drawable.pin_code_touch);
            pinDot3.setImageResource(R.drawable.pin_code_touch);
            pinDot4.setImageResource(R.drawable.pin_code_touch);
            // Confirmation starts only once all four dots are lit; confirmPin then clears the
            // entry, so this branch is not re-entered by its own updateDisplay call.
            confirmPin();

        } else {
            // Reached only when the entry is empty, after cancel or any confirmation attempt; it
            // also restores every digit button to its normal image, ending the highlighting set in
            // onClick.
            pinDot1.setImageResource(R.drawable.pin_code_normal);
            pinDot2.setImageResource(R.drawable.pin_code_normal);
            pinDot3.setImageResource(R.drawable.pin_code_normal);
            pinDot4.setImageResource(R.drawable.pin_code_normal);

            number0Button.setImageResource(R.drawable.num_normal_0);
            number1Button.setImageResource(R.drawable.num_normal_1);
            number2Button.setImageResource(R.drawable.num_normal_2);
            number3Button.setImageResource(R.drawable.num_normal_3);
            number4Button.setImageResource(R.drawable.num_normal_4);
            number5Button.setImageResource(R.drawable.number_normal_5);
            number6Button.setImageResource(R.drawable.num_normal_6);
            number7Button.setImageResource(R.drawable.num_normal_7);
            number8Button.setImageResource(R.drawable.num_normal_8);
            number9Button.setImageResource(R.drawable.num_normal_9);
        }
    }

    private void savePin(String pin) {
        // Writes into a private preferences file under the key "PINCODE"; commit writes
        // synchronously, so the value is stored before the fragment is replaced below.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("PINSHAREDPREFERENCES", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("PINCODE", pin).commit();
    }


    // Compares the re-entered PIN with the one passed in the arguments
    private void confirmPin() {
        // The first PIN must arrive in the arguments under "KEYWORD"; if that entry is null,
        // equals returns false and the mismatch branch runs.
        String firstPin = getArguments().getString("KEYWORD");
        if (enteredPin.equals(firstPin)) {
            // Clearing before updateDisplay makes it take the empty branch, which resets the dots
            // and digit images instead of calling confirmPin again.
            enteredPin = "";
            updateDisplay();
            // firstPin equals enteredPin at this point, but enteredPin has already been cleared,
            // so the argument value is the one stored.
            savePin(firstPin);
            // Replaces whatever fragment occupies linear_mainPincode in the host activity, ending
            // this PIN step.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.linear_mainPincode, new EnterEmailFragment()).commit();

        } else {
            enteredPin = "";
            updateDisplay();
            // The mismatch text stays shown until cancel is tapped; typing new digits does not
            // restore the original prompts.
            topPinText.setText(R.string.pin_code_does_not_match);
            bottomPinText.setText(R.string.please_re_enter_the_PIN_code);
        }

    }


    @Override
    public void onClick(View v) {
        // Every digit case follows the same order: highlight the button, append its digit, then
        // refresh the display, which may trigger confirmation on the fourth digit.
        switch (v.getId()) {
            case R.id.imv_Number0:
                number0Button.setImageResource(R.drawable.num_touch_0);
                enteredPin += "0";
                updateDisplay();
                break;
            case R.id.imv_Number1:
                number1Button.setImageResource(R.drawable.num_touch_1);
                enteredPin += "1";
                updateDisplay();
                break;
            case R.id.imv_Number2:
                number2Button.setImageResource(R.drawable.num_touch_2);
                enteredPin += "2";
                updateDisplay();
                break;
            case R.id.imv_Number3:
                number3Button.setImageResource(R.drawable.num_touch_3);
                enteredPin += "3";
                updateDisplay();
                break;
            case R.id.imv_Number4:
                number4Button.setImageResource(R.drawable.num_touch_4);
                enteredPin += "4";
                updateDisplay();
                break;
            case R.id.imv_Number5:
                number5Button.setImageResource(R.drawable.number_touch_5);
                enteredPin += "5";
                updateDisplay();
                break;
            case R.id.imv_Number6:
                number6Button.setImageResource(R.drawable.num_touch_6);
                enteredPin += "6";
                updateDisplay();
                break;
            case R.id.imv_Number7:
                number7Button.setImageResource(R.drawable.num_touch_7);
                enteredPin += "7";
                updateDisplay();
                break;
            case R.id.imv_Number8:
                number8Button.setImageResource(R.drawable.num_touch_8);
                enteredPin += "8";
                updateDisplay();
                break;
            case R.id.imv_Number9:
                number9Button.setImageResource(R.drawable.num_touch_9);
                enteredPin += "9";
                updateDisplay();
                break;
            case R.id.imv_cancel:
                // Cancel discards the partial entry and restores the original prompts, undoing any
                // mismatch message, before the display is reset to empty.
                enteredPin = "";
                topPinText.setText(R.string.re_enter_the_pin_code);
                bottomPinText.setText(R.string.re_enter_your_PIN_code_to_confirm);
                updateDisplay();
                break;

            default:
                break;
        }
    }
}
