/*
 * A profile form row holding one single-value field, shown either as a read-only title and value
 * or as a label with an editable text box. initField first lets the parent load the field's type,
 * required flag and fonts, then inflates the edit or display layout and styles it; in edit mode
 * the keyboard and line behaviour come from the field type. The parent's isFieldReadyToBeSent
 * calls isFieldFilled and isRegexOK, and getFieldDataAsJson calls getFieldDataAsSimpleString; all
 * three read the text in mInfoEditText. initFieldWithData fills whichever view matches the mode.
 */
package com.obvizo.v2.views.profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

public class GBProfileFieldBasic extends GBProfileFieldCommon {

    private EditText mInfoEditText;
    private TextView mInfoTextView;
    /**
     * Field title in display mode; in edit mode the label text goes into mInfoTextView instead.
     */
    private TextView mEndtitle;

    public GBProfileFieldBasic(Context context) {
        super(context);
    }

    public GBProfileFieldBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBProfileFieldBasic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initField(String sectionId, int fieldIndex, boolean isEditMode) {
        super.initField(sectionId, fieldIndex, isEditMode);
        // super.initField must come first because mFieldType and the font fields used below are
        // set there.
        LayoutInflater.from(getContext()).inflate(isEditMode ? R.layout.profile_field_basic_editmode : R.layout.profile_field_basic, this, true);

        mEndtitle = (TextView) findViewById(R.id.profile_field_endtitle);
        mInfoTextView = (TextView) findViewById(R.id.profile_field_infos_title);
        // All three views are looked up in both modes; one absent from the inflated layout comes
        // back null, which initFieldWithData guards against.
        mInfoEditText = (EditText) findViewById(R.id.profile_field_infos_title_edittext);

        if (isEditMode) {
            // Edit rows get a 45 dp minimum height; PARAGRAPH fields reset it to 0 in
            // setEditTextInput.
            setMinimumHeight(UiUtils.convertDpToPixel(45, getContext()));

            setBackgroundColor(Color.WHITE);

            mInfoTextView.setTextSize(mFieldInfosSize);
            mInfoTextView.setTypeface(mFieldInfosTypeface);
            mInfoTextView.setTextColor(Color.GRAY);
            // If the configured name is not a valid string the label falls back to
            // getSpecificName, which is empty for types other than LOCATION, NAME and DESCRIPTION.
            String name = Settings.getGbsettingsSectionsFieldsName(sectionId, fieldIndex);
            if (!Utils.isStringValid(name))
                name = getSpecificName();
            mInfoTextView.setText(name);

            mInfoEditText.setBackgroundColor(Color.TRANSPARENT);
            mInfoEditText.setTextSize(mFieldInfosSize);
            mInfoEditText.setTypeface(mFieldInfosTypeface);
            mInfoEditText.setTextColor(Color.BLACK);
            findViewById(R.id.infos_separator).setVisibility(VISIBLE);

            setEditTextInput();

        } else {
            mEndtitle.setTextColor(mFieldEntitledColor);
            mEndtitle.setTextSize(mFieldEntitledSize);
            mEndtitle.setTypeface(mFieldEntitledTypeface);
            String name = Settings.getGbsettingsSectionsFieldsName(sectionId, fieldIndex);
            if (!Utils.isStringValid(name))
                name = getSpecificName();
            mEndtitle.setText(name);

            mInfoTextView.setTextColor(mFieldInfosColor);
            mInfoTextView.setTextSize(mFieldInfosSize);
            mInfoTextView.setTypeface(mFieldInfosTypeface);
            setGravity(RelativeLayout.CENTER_VERTICAL);
            // The display-mode divider takes the section's separator colour.
            findViewById(R.id.profile_field_infos_separator).setBackgroundColor(Settings.getGbsettingsSectionsSeparatorcolor(sectionId));
        }
    }

    /**
     * Chooses keyboard and line behaviour from mFieldType. LOCATION and TEXT keep the layout's
     * input type but become single-line, and types not listed, such as DESCRIPTION, keep the
     * inflated settings entirely.
     */
    private void setEditTextInput() {
        switch (mFieldType) {
            case NUMBER:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case PHONE:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case MAIL:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case NAME:
                mInfoEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case LOCATION:
            case TEXT:
                mInfoEditText.setMaxLines(1);
                mInfoEditText.setSingleLine(true);
                break;
            case PARAGRAPH:
                // PARAGRAPH is multi-line with at least two lines; IME_FLAG_NO_ENTER_ACTION makes
                // Enter insert a newline instead of running an editor action.
                mInfoEditText.setSingleLine(false);
                mInfoEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                mInfoEditText.setMinLines(2);
                mInfoEditText.setGravity(Gravity.TOP);
                {
                    int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
                    mInfoEditText.setPadding(padding, padding, padding, padding);
                    LayoutParams params = (LayoutParams) mInfoEditText.getLayoutParams();
                    // Passing 0 as the anchor clears CENTER_VERTICAL, so the text box and its
                    // label align to the top rather than the row centre; dropping the minimum
                    // height lets the row grow with the text.
                    params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    mInfoEditText.setLayoutParams(params);
                    RelativeLayout.LayoutParams params2 = (LayoutParams) mInfoTextView.getLayoutParams();
                    params2.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    mInfoTextView.setLayoutParams(params2);
                    mInfoTextView.setPadding(0, padding, 0, 0);
                    setMinimumHeight(0);
                }
                break;
        }
    }


    @Override
    protected boolean isRegexOK() {
        boolean isRegexOK = true;

        String data = mInfoEditText.getText().toString();

        switch (mFieldType) {
            case MAIL:
                isRegexOK = Utils.isRegexValid(data, "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$");
                break;
            case PHONE:
                // Allows only digits and , . space - ( ) + * #; for example "+12 (34) 56-78"
                // passes and "12a" fails.
                isRegexOK = Utils.isRegexValid(data, "^[0-9,. \\-()+*#]+$");
                break;
            case NUMBER:
                data = data.replace(",", ".");
                try {
                    Float.parseFloat(data);
                } catch (Exception e) {
                    isRegexOK = false;
                }
                break;
        }
        return isRegexOK;
    }

    @Override
    protected boolean isFieldFilled() {
        String data = mInfoEditText.getText().toString();
        return Utils.isStringValid(data);
    }

    @Override
    public void animateFieldError() {
        setErrorState();
        processErrorTranslateAnimationWithView(this);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setNormalState();
            }
        }, 2500);

    }


    private void setErrorState() {

    }


    private void setNormalState() {

    }

    @Override
    public String getFieldDataAsSimpleString() {
        String stringToAdd;
        switch (mFieldType) {
            case NUMBER:
                stringToAdd = mInfoEditText.getText().toString().replace(",", ".");
                break;
            default:
                stringToAdd = mInfoEditText.getText().toString();
                break;
        }

        return stringToAdd;

    }

    @Override
    public void initFieldWithData(String data, final boolean isEdit) {
        if (isEdit && mInfoEditText != null) {
            mInfoEditText.setText(data);
        } else if (mInfoTextView != null) {
            mInfoTextView.setText(data);
        }
    }

    /**
     * Fallback title when the configured name is not valid. LOCATION uses a fixed English word,
     * NAME and DESCRIPTION use Languages strings, and every other type returns an empty string.
     */
    public String getSpecificName() {
        String name = "";
        switch (mFieldType) {
            case LOCATION:
                name = "Location";
                break;
            case NAME:
                name = Languages.getName();
                break;
            case DESCRIPTION:
                name = Languages.getEventDescriptionTitle();
                break;
        }
        return name;
    }
}
