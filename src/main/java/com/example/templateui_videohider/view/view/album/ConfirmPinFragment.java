/*
 * Second step of changing the PIN: the user types the PIN again, and it is saved only if it equals
 * the one passed in the arguments under "KEYWORD". Each keypad tap adds one digit to enteredPin.
 * updateDisplay then redraws the four dots, and confirmPin checks the input once it holds four
 * digits. If the two match, the PIN is written to the "PINSHAREDPREFERENCES" preferences under
 * "PINCODE" and the host activity is finished. If they differ, the input is cleared and a back
 * press returns to the previous screen. The layout and view IDs are the same ones the other PIN
 * fragments use.
 */
package com.example.templateui_videohider.view.view.album;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import com.photo.video.hider.photovideohider212.R;

public class ConfirmPinFragment extends Fragment implements View.OnClickListener {
    private ImageView imvBack;
    private ImageView imvNumber0, imvNumber1, imvNumber2, imvNumber3, imvNumber4
            , imvNumber5, imvNumber6, imvNumber7, imvNumber8, imvNumber9, imvCancel;
    private View view;
    /**
     * PIN from the previous step, copied out of the arguments in onViewCreated. It is compared
     * with enteredPin only after four digits have been typed.
     */
    private String firstPin = "";
    /**
     * Digits typed so far, in tap order: taps on 4, 0 and 7 give "407". It is reset to empty on
     * cancel and after every four-digit check, whatever the result.
     */
    private String enteredPin = "";
    private ImageView imvPin1, imvPin2, imvPin3, imvPin4;
    private TextView txtTop, txtBot;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView finds its views through it, so onCreateView must run
        // before initView.
        view = inflater.inflate(R.layout.fragment_change_pin_code, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the two setText calls below, because txtTop and txtBot stay null until
        // initView finds them.
        initView();
        // new PIN entered in NewPinFragment
        Bundle bundle = this.getArguments();
        // Reads the same "KEYWORD" key that NewPinFragment writes before it commits the
        // transaction that shows this fragment.
        firstPin = bundle.getString("KEYWORD");
        // The labels are set here because the layout is shared, and only these two texts tell the
        // confirm screen apart from the others.
        txtTop.setText(R.string.re_enter_the_pin_code);
        txtBot.setText(R.string.re_enter_your_PIN_code_to_confirm);

    }
    /**
     * Binds the ten digit keys, the cancel and back buttons, the two labels and the four dot
     * images from the inflated layout. Every key and the back button send their taps to onClick in
     * this class.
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
     * Shows one filled dot per typed digit. With enteredPin "93", the first two dots get
     * pin_code_touch and the last two pin_code_normal. Key images go back to normal only in the
     * empty case, so a tapped key keeps its touched image until the input is cleared.
     */
    private void updateDisplay() {
        // Keeps at most four characters, so "12345" becomes "1234". The dot branches below then
        // only ever see lengths 0 to 4.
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
     * Does nothing below four digits, so partial input simply waits for more taps. The check is an
     * exact string comparison: typing "2580" against a firstPin of "2580" saves it, while "2581"
     * counts as a mismatch.
     */
    private void confirmPin() {
        if (enteredPin.length() == 4) {
            if (enteredPin.equals(firstPin)) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("PINSHAREDPREFERENCES"
                        , Context.MODE_PRIVATE);
                // commit() writes synchronously, so the new PIN is stored before the activity is
                // finished a few lines below.
                sharedPreferences.edit().putString("PINCODE", firstPin).commit();
                // Clearing the input redraws every dot and key image in its normal state.
                enteredPin = "";
                updateDisplay();
                Toast.makeText(getContext(), R.string.modifi_pin_success, Toast.LENGTH_SHORT).show();
                // Ends the whole PIN change activity, not just this fragment.
                getActivity().finish();

            } else {
                // The mismatch message is shown before the input is cleared and the screen
                // changes.
                Toast.makeText(getContext(), R.string.pin_code_does_not_match, Toast.LENGTH_SHORT).show();
                enteredPin = "";
                updateDisplay();
                // Pops this fragment off the back stack entry NewPinFragment added, which brings
                // back the new-PIN screen so the user starts over.
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every digit case follows the same order: show the key as touched, append its digit,
        // redraw the dots, then run the four-digit check. The check comes after updateDisplay so
        // it sees the trimmed string.
        switch (view.getId()) {
            case R.id.imv_BackFragmentChangePinCode:
                getActivity().onBackPressed();
                break;
            case R.id.imv_Number0Change:
                imvNumber0.setImageResource(R.drawable.num_touch_0);
                enteredPin += "0";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number1Change:
                imvNumber1.setImageResource(R.drawable.num_touch_1);
                enteredPin += "1";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number2Change:
                imvNumber2.setImageResource(R.drawable.num_touch_2);
                enteredPin += "2";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number3Change:
                imvNumber3.setImageResource(R.drawable.num_touch_3);
                enteredPin += "3";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number4Change:
                imvNumber4.setImageResource(R.drawable.num_touch_4);
                enteredPin += "4";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number5Change:
                imvNumber5.setImageResource(R.drawable.num_touch_5);
                enteredPin += "5";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number6Change:
                imvNumber6.setImageResource(R.drawable.num_touch_6);
                enteredPin += "6";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number7Change:
                imvNumber7.setImageResource(R.drawable.num_touch_7);
                enteredPin += "7";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number8Change:
                imvNumber8.setImageResource(R.drawable.num_touch_8);
                enteredPin += "8";
                updateDisplay();
                confirmPin();
                break;
            case R.id.imv_Number9Change:
                imvNumber9.setImageResource(R.drawable.num_touch_9);
                enteredPin += "9";
                updateDisplay();
                confirmPin();
                break;
            // Cancel discards all typed digits at once; there is no single-digit delete.
            case R.id.imv_cancelChange:
                enteredPin = "";
                updateDisplay();
                break;
        }
    }
}
