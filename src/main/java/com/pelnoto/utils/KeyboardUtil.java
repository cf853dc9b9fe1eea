/*
 * Backs a custom dialer-style keypad around one activity and EditText. The constructor reads the
 * system dial-tone setting and creates a DTMF tone generator only when that setting is on.
 * playTone sounds key tones unless the ringer is silent or on vibrate. disableSystemKeyboard stops
 * the soft keyboard from appearing, and the text helpers insert, delete, clear and move the cursor
 * in the same EditText.
 */
package com.pelnoto.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class KeyboardUtil {
    Activity context;
    private static final int DTMF_DURATION_MS = 120;
    /**
     * Static, so it is shared by every instance, and each new instance overwrites it.
     */
    private static boolean mDTMFToneEnabled;
    private Object mToneGeneratorLock = new Object();
    private ToneGenerator mToneGenerator;
    EditText phone;

    public KeyboardUtil(Activity activity, EditText phone) {
        context = activity;
        this.phone = phone;
        try {
            // A missing setting defaults to 1, so tones count as enabled.
            mDTMFToneEnabled = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
            synchronized (mToneGeneratorLock) {
                if (mDTMFToneEnabled && mToneGenerator == null) {
                    mToneGenerator = new ToneGenerator(
                            AudioManager.STREAM_DTMF, 80);
                    activity.setVolumeControlStream(AudioManager.STREAM_DTMF);
                }
            }
        } catch (Exception exception) {
            // Any failure turns tones off, so playTone returns at once.
            mDTMFToneEnabled = false;
            mToneGenerator = null;
        }
    }

    // 播放声音
    public void playTone(int tone) {
        if (!mDTMFToneEnabled) {
            return;
        }
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
                || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }
        synchronized (mToneGeneratorLock) {
            // This can still be null when another instance has set the shared flag to true but
            // this instance never created a generator.
            if (mToneGenerator == null) {
                System.out.println("playTone: mToneGenerator == null, tone: "
                        + tone);
                return;
            }
            // Start the new tone (will stop any playing tone.)
            mToneGenerator.startTone(tone, DTMF_DURATION_MS);
        }
    }

    public void disableSystemKeyboard() {
        // On API 10 and below the input type is cleared. On newer versions the window hides the
        // keyboard, and setShowSoftInputOnFocus(false) is called through reflection. Reflection
        // failures are only printed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            phone.setInputType(InputType.TYPE_NULL);
        } else {
            context.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> clazz = EditText.class;
                Method setShowSoftInputOnFocus = clazz.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(phone, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addString(String strKey) {
        int index = getEditSelection();
        // A cursor of -1 or at the end appends; otherwise the key goes in at the cursor, so "123"
        // with the cursor at 1 plus "9" gives "1923".
        if (index < 0 || index >= getEditTextViewString().length()) {
            this.phone.append(strKey);
        } else {
            Editable edit = this.phone.getEditableText();//获取EditText的文字
            edit.insert(index, strKey);//光标所在位置插入文字
        }
    }

    public int getEditSelection() {
        return phone.getSelectionStart();
    }

    /**
     * 获取输入框中的内容
     */
    public String getEditTextViewString() {
        return phone.getText().toString();
    }

    public void clearText() {
        phone.getText().clear();

    }

    public void deleteEditValue(int i) {
        // i is the position just after the character to remove, so i=3 on "123" gives "12".
        if (i < 1)
            return;
        phone.getText().delete(i - 1, i);

    }

    public void setEditSelectionLoc(int i) {
        phone.setSelection(i);

    }

    public static boolean isNum(String str) {
        // The group is optional, so an empty string matches; "12a" does not.
        return str.matches("([0-9]+)?$");
    }

}
