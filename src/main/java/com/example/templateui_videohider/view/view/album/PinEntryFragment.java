/*
 * Drives a four-digit keypad whose entry is passed on as a search keyword rather than checked.
 * Each key press appends a digit to pin, redraws the four indicator dots, and at four digits
 * replaces the shared container with SearchResultFragment, then empties the buffer. Cancel empties
 * the buffer, which also restores every key's normal image. The order append, redraw, check
 * matters because the check resets the buffer.
 */
package com.example.templateui_videohider.view.view.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

public class PinEntryFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ImageView imv1, imv2, imv3, imv4, imv5, imv6, imv7, imv8, imv9, imv0, imvCancel, imvPin1, imvPin2, imvPin3, imvPin4;
    private TextView txtTop, txtBottom;
    /**
     * Digits typed so far, from 0 to 4 characters. onClick appends to it, and cancel or a
     * completed entry resets it to empty.
     */
    private String pin = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Uses the same layout as PinVerifyFragment, so both bind the same keypad ids.
        rootView = inflater.inflate(R.layout.fragment_enter_pin_code, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    /**
     * Binds the ten digit keys, the cancel key, both labels and the four indicator dots, and
     * registers this fragment on every key. It must run before any click or redraw, because these
     * fields are null until then.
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
     * Maps the buffer length to dots: n leading dots get the touch image and the rest the normal
     * one, so "37" lights the first two. Digit keys are reset from their pressed image only at
     * length 0, so a pressed key keeps its touch image until the buffer is emptied.
     */
    private void updatePinIndicators() {
        // Caps the buffer at four characters, so "12345" becomes "1234".
        if (pin.length() > 4) {
            pin = pin.substring(0, 4);
            Log.d("GGG",String.valueOf(pin.length()));
        }

        if (pin.length() == 1) {
            imvPin1.setImageResource(R.drawable.pin_code_touch);
            imvPin2.setImageResource(R.drawable.pin_code_normal);
            imvPin3.setImageResource(R.drawable.pin_code_normal);
            imvPin4.setImageResource(R.drawable.pin_code_normal);
        } else if (pin.length() == 2) {
            imvPin1.setImageResource(R.drawable.pin_code_touch);
            imvPin2.setImageResource(R.drawable.pin_code_touch);
            imvPin3.setImageResource(R.drawable.pin_code_normal);
            imvPin4.setImageResource(R.drawable.pin_code_normal);
        } else if (pin.length() == 3) {
            imvPin1.setImageResource(R.drawable.pin_code_touch);
            imvPin2.setImageResource(R.drawable.pin_code_touch);
            imvPin3.setImageResource(R.drawable.pin_code_touch);
            imvPin4.setImageResource(R.drawable.pin_code_normal);
        } else if (pin.length() == 4) {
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
     * Acts only at exactly four digits; shorter input leaves the buffer and screen unchanged.
     */
    private void openSearchResults() {
        if (pin.length() == 4) {
            Fragment searchResultFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            // The four digits reach SearchResultFragment under "KEYWORD".
            bundle.putString("KEYWORD", pin);
            searchResultFragment.setArguments(bundle);
            // The transaction is on the back stack, so back from the results returns to this
            // keypad.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.linear_mainPincode, searchResultFragment).addToBackStack(null).commit();
            // The buffer is emptied after the transaction, so the next press starts a fresh entry
            // at length 1.
            pin = "";
        }

    }
    /**
     * Every digit case shows the key's touch image, appends its digit, redraws the dots, then
     * tests for four digits. The redraw comes before the test so the fourth dot lights before
     * openSearchResults empties the buffer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_Number0:
                imv0.setImageResource(R.drawable.num_touch_0);
                pin += "0";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number1:
                imv1.setImageResource(R.drawable.num_touch_1);
                pin += "1";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number2:
                imv2.setImageResource(R.drawable.num_touch_2);
                pin += "2";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number3:
                imv3.setImageResource(R.drawable.num_touch_3);
                pin += "3";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number4:
                imv4.setImageResource(R.drawable.num_touch_4);
                pin += "4";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number5:
                imv5.setImageResource(R.drawable.number_touch_5);
                pin += "5";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number6:
                imv6.setImageResource(R.drawable.num_touch_6);
                pin += "6";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number7:
                imv7.setImageResource(R.drawable.num_touch_7);
                pin += "7";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number8:
                imv8.setImageResource(R.drawable.num_touch_8);
                pin += "8";
                updatePinIndicators();
                openSearchResults();
                break;
            case R.id.imv_Number9:
                imv9.setImageResource(R.drawable.num_touch_9);
                pin += "9";
                updatePinIndicators();
                openSearchResults();
                break;
            // Cancel empties the buffer. The redraw then takes the length-0 branch, resetting
            // every dot and key image.
            case R.id.imv_cancel:
                pin = "";
                updatePinIndicators();
                break;
        }

    }
}
