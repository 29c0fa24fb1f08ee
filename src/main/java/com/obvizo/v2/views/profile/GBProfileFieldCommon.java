/*
 * Abstract base for one row of a profile form, laid out full width with top padding in every
 * constructor. initField reads the field's id, type, raw type string, required flag and name, plus
 * two per-section font styles, from Settings into protected fields that subclasses use for layout
 * and validation, so subclasses call it before their own setup. isFieldReadyToBeSent and
 * getFieldDataAsJson combine the abstract checks and value getter into the send decision and the
 * JSON entry, and processErrorTranslateAnimationWithView gives subclasses a shared shake effect.
 */
package com.obvizo.v2.views.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;

public abstract class GBProfileFieldCommon extends RelativeLayout {
    protected boolean mIsRequired;
    /**
     * Raw type text sent as "type" in getFieldDataAsJson; the enum mFieldType is what subclasses
     * switch on.
     */
    protected String mFieldTypeString;
    protected SettingsConstants.ProfileFieldType mFieldType;
    protected String mId;
    protected String mName;

    /**
     * The Entitled and Infos groups hold two font styles read per section; each subclass decides
     * which text each one styles.
     */
    protected int mFieldEntitledSize;
    protected int mFieldEntitledColor;
    protected Typeface mFieldEntitledTypeface;

    protected int mFieldInfosSize;
    protected int mFieldInfosColor;
    protected Typeface mFieldInfosTypeface;

    public GBProfileFieldCommon(Context context) {
        super(context);
        // Params are set here so the row spans the parent's width and wraps its content even when
        // created from code.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelOffset(R.dimen.userprofile_infos_padding);
        setPadding(0, padding, 0, 0);
    }

    public GBProfileFieldCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelOffset(R.dimen.userprofile_infos_padding);
        setPadding(0, padding, 0, 0);
    }

    public GBProfileFieldCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelOffset(R.dimen.userprofile_infos_padding);
        setPadding(0, padding, 0, 0);
    }

    /**
     * Must run before the getters and any subclass styling; until then the fields are null or
     * zero.
     */
    public void initField(String sectionId, int fieldIndex, boolean isEditMode) {
        mId = Settings.getGbsettingsSectionsFieldsId(sectionId, fieldIndex);
        mFieldType = Settings.getGbsettingsSectionsProfileFieldsFieldtype(sectionId, fieldIndex);
        mFieldTypeString = Settings.getGbsettingsSectionsProfileFieldsFieldtypeString(sectionId, fieldIndex);
        mIsRequired = Settings.getGbsettingsSectionsFieldsRequired(sectionId, fieldIndex);

        mFieldEntitledColor = Settings.getGbsettingsSectionsEntitledfontColor(sectionId);
        mFieldEntitledSize = Settings.getGbsettingsSectionsEntitledfontSize(sectionId);
        // Typefaces are resolved through DataManager from the section's font URL.
        mFieldEntitledTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsEntitledfontUrl(sectionId));

        mFieldInfosColor = Settings.getGbsettingsSectionsInfosfontColor(sectionId);
        mFieldInfosSize = Settings.getGbsettingsSectionsInfosfontSize(sectionId);
        mFieldInfosTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsInfosfontUrl(sectionId));

        mName = Settings.getGbsettingsSectionsFieldsName(sectionId, fieldIndex);
    }

    public String getFieldId() {
        return mId;
    }

    public abstract String getFieldDataAsSimpleString();

    public SettingsConstants.ProfileFieldType getFieldType() {
        return mFieldType;
    }

    /**
     * Builds an object with "type", "value" and "name" from the raw type string, the subclass's
     * value and the configured name; for a NUMBER field typed as "3,5" in GBProfileFieldBasic the
     * value is "3.5".
     */
    public JsonNode getFieldDataAsJson() {
        ObjectNode object = JsonNodeFactory.instance.objectNode();
        object.put("type", mFieldTypeString);
        object.put("value", getFieldDataAsSimpleString());
        object.put("name", mName);
        return object;
    }


    /**
     * A filled field is ready only if isRegexOK passes; an empty field is ready only when it is
     * not required. So empty and optional gives true, empty and required gives false, filled but
     * invalid gives false.
     */
    public boolean isFieldReadyToBeSent() {
        return (isFieldFilled() ? isRegexOK() : !mIsRequired);
    }

    protected abstract boolean isRegexOK();

    protected abstract boolean isFieldFilled();

    public abstract void animateFieldError();

    public abstract void initFieldWithData(String data, boolean isEditMode);

    /**
     * Builds a horizontal shake from five 100 ms translations starting at 0, 100, 200, 300 and 400
     * ms, with distances of +1, -2, +2, -2 and +1 times 40 dp, which sum to zero; the whole set
     * lasts 500 ms. AnimationSet(true) makes the children share one interpolator.
     */
    protected void processErrorTranslateAnimationWithView(View targetView) {
        int goDistance = UiUtils.convertDpToPixel(40, getContext());
        AnimationSet as = new AnimationSet(true);

        TranslateAnimation ta1 = new TranslateAnimation(0.0f, goDistance, 0.0f, 0.0f);
        ta1.setDuration(100);
        as.addAnimation(ta1);

        TranslateAnimation ta2 = new TranslateAnimation(0.0f, -2 * goDistance, 0.0f, 0.0f);
        ta2.setDuration(100);
        ta2.setStartOffset(100);
        as.addAnimation(ta2);

        TranslateAnimation ta3 = new TranslateAnimation(0.0f, 2 * goDistance, 0.0f, 0.0f);
        ta3.setDuration(100);
        ta3.setStartOffset(200);
        as.addAnimation(ta3);

        TranslateAnimation ta4 = new TranslateAnimation(0.0f, -2 * goDistance, 0.0f, 0.0f);
        ta4.setDuration(100);
        ta4.setStartOffset(300);
        as.addAnimation(ta4);

        TranslateAnimation ta5 = new TranslateAnimation(0.0f, goDistance, 0.0f, 0.0f);
        ta5.setDuration(100);
        ta5.setStartOffset(400);
        as.addAnimation(ta5);

        targetView.startAnimation(as);
    }

}
