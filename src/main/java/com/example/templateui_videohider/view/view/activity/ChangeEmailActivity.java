/*
 * Lets the user replace the stored email after confirming the PIN. onCreate reads the PIN and the
 * email from the PINSHAREDPREFERENCES file and shows the email. The title text works as the submit
 * control and the back image closes the screen. A submit writes only when the typed PIN equals the
 * stored one and the new text matches the platform email pattern; otherwise it shows a toast and
 * stays.
 */
package com.example.templateui_videohider.view.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.photo.video.hider.photovideohider212.R;

public class ChangeEmailActivity extends AppCompatActivity{
    private EditText currentEmailField, newEmailField, pinCodeField;
    private TextView changeEmailTitle;
    private ImageView backImage;
    /**
     * Both values are read once in onCreate, so a PIN or email changed elsewhere while this screen
     * is open is not seen until the screen is created again.
     */
    private String savedPinCode, savedEmail;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        currentEmailField = findViewById(R.id.edt_CurrentEmail);
        newEmailField = findViewById(R.id.edt_NewEmail);
        pinCodeField = findViewById(R.id.edt_PassWordPinCode);
        changeEmailTitle = findViewById(R.id.txt_ChangeYourEmail);
        backImage = findViewById(R.id.imv_BackActivityChangeEmail);


        // When no PIN has been stored, the comparison falls back to "1111", so that value passes
        // the PIN check.
        final SharedPreferences sharedPreferencesPinCode  = getSharedPreferences("PINSHAREDPREFERENCES", MODE_PRIVATE);
        savedPinCode = sharedPreferencesPinCode.getString("PINCODE","1111");

        // This is the same file as the PIN preferences. The new email is written back through this
        // handle under EMAIL, and a missing entry shows as "error".
        final SharedPreferences sharedPreferencesEmail  = getSharedPreferences("PINSHAREDPREFERENCES", MODE_PRIVATE);
        savedEmail = sharedPreferencesEmail.getString("EMAIL","error");
        // The current email is shown for reference only; the submit check compares the PIN and
        // never reads this field.
        currentEmailField.setText(savedEmail);

        changeEmailTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nếu mã pin chính xác
                if(pinCodeField.getText().toString().equals(savedPinCode)){
                    // nếu email trống thì thông báo chưa nhập email
                    if(newEmailField.getText().toString().isEmpty()){
                        // Nothing is saved, and the PIN field keeps its text so the user only has
                        // to retype the email.
                        Toast.makeText(ChangeEmailActivity.this,R.string.email_can_not_be_empty,Toast.LENGTH_SHORT).show();
                        // nếu email khong cung pha dạng thông báo email sai
                    }else if(!Patterns.EMAIL_ADDRESS.matcher(newEmailField.getText().toString()).matches()){
                        Toast.makeText(ChangeEmailActivity.this,R.string.invalid_email,Toast.LENGTH_SHORT).show();
                    }else if(Patterns.EMAIL_ADDRESS.matcher(newEmailField.getText().toString()).matches()){

                        // cập nhật lai email mới
                        sharedPreferencesEmail.edit()
                                .putString("EMAIL",newEmailField.getText().toString())
                                .commit();
                        // commit() writes synchronously, so the new EMAIL is stored before the
                        // screen closes and any screen resumed next reads the updated value.
                        Toast.makeText(ChangeEmailActivity.this,R.string.modifi_email_success,Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                }else {
                    // A PIN mismatch clears only the PIN field; the typed new email is kept.
                    Toast.makeText(ChangeEmailActivity.this,R.string.wrong_pin,Toast.LENGTH_SHORT).show();
                    pinCodeField.setText("");
                }
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
