/*
 * Builds a profile form in code: a scroll view holding a column of field views and one button.
 * buildFields throws away and recreates every field each time, prefilled from the section's stored
 * JSON. The button's action depends on mEditMode. In edit mode it calls save, which checks all
 * fields, writes the JSON and rebuilds in display mode. In display mode it rebuilds in edit mode.
 * mFields always mirrors the views in mFieldsLayout, since both are cleared and refilled together.
 */
package com.obvizo.v2.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.profile.GBProfileFieldBasic;

import java.util.ArrayList;
import java.util.List;

/**
 * PROFILE_CLASSIC screen: one GBProfileFieldBasic per configured field of the section, and a button.
 * In edit mode the button validates and, when every field is ready, keeps the profile as
 * {fieldId: {"type","value","name"}} in the SharedPreferences "profile" under the section id, then
 * shows the fields in display mode; there the button goes back to edit mode.
 */
public class ProfileFragment extends Fragment {
    /**
     * Bundle key for the section id; newInstance sets it.
     */
    public static final String ARG_SECTION_ID = "section_id";
    /**
     * Name of the SharedPreferences file. Each section's profile is a separate string entry in it,
     * keyed by section id.
     */
    public static final String PREFS_NAME = "profile";
    private static final String TAG = "ProfileFragment";

    private String mSectionId;
    private LinearLayout mFieldsLayout;
    private Button mButton;
    /**
     * Refilled by each buildFields call. save walks this list, so it always covers exactly the
     * fields on screen.
     */
    private final List<GBProfileFieldBasic> mFields = new ArrayList<GBProfileFieldBasic>();
    /**
     * Starts true because onCreateView first builds in edit mode. buildFields updates it, and the
     * button's click reads it to choose between saving and going back to edit mode.
     */
    private boolean mEditMode = true;

    public static ProfileFragment newInstance(String sectionId) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_ID, sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Without arguments the section id is null. buildFields then builds zero fields, and
        // readKeptProfile finds no stored profile.
        mSectionId = getArguments() != null ? getArguments().getString(ARG_SECTION_ID) : null;
        int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding);

        ScrollView scrollView = new ScrollView(context);
        // Stretches the content to the screen height when the fields take less room than that.
        scrollView.setFillViewport(true);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        scrollView.addView(root, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFieldsLayout = new LinearLayout(context);
        mFieldsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mFieldsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mButton = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        root.addView(mButton, buttonParams);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditMode)
                    save();
                else
                    buildFields(true);
            }
        });

        // The first screen is always in edit mode, with any stored values prefilled.
        buildFields(true);
        return scrollView;
    }

    /** (Re)creates the fields in the given mode, filled with the kept values ("" when none). */
    private void buildFields(boolean editMode) {
        mEditMode = editMode;
        // The old views and their list entries are dropped together, so mFields never holds a view
        // that is no longer shown.
        mFieldsLayout.removeAllViews();
        mFields.clear();
        // Read once per build. For example, stored {"7":{"value":"abc"}} fills the field whose id
        // is 7 with abc. A field with no entry gets "" from asText("").
        JsonNode kept = readKeptProfile();
        int count = mSectionId == null ? 0 : Settings.getGbsettingsSectionsFieldsCount(mSectionId);
        for (int i = 0; i < count; i++) {
            GBProfileFieldBasic field = new GBProfileFieldBasic(mFieldsLayout.getContext());
            // The field is set up from the section's i-th configured field before its id is read
            // on the next line.
            field.initField(mSectionId, i, editMode);
            String value = kept.path(String.valueOf(field.getFieldId())).path("value").asText("");
            field.initFieldWithData(value, editMode);
            mFields.add(field);
            mFieldsLayout.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The button label follows the mode: save while editing, edit while displaying.
        mButton.setText(editMode ? R.string.profile_save_button : R.string.profile_edit_button);
    }

    /** Keeps the profile only when every field is ready; the bad ones shake. */
    private void save() {
        // Every field is checked, not just those up to the first bad one, so all the bad fields
        // shake at once. Nothing is written unless all of them pass.
        boolean allReady = true;
        for (GBProfileFieldBasic field : mFields) {
            if (!field.isFieldReadyToBeSent()) {
                field.animateFieldError();
                allReady = false;
            }
        }
        if (!allReady)
            return;
        // Keys are the field ids as strings. Each value is the field's own JSON, whose "value"
        // entry buildFields reads back.
        ObjectNode profile = JsonNodeFactory.instance.objectNode();
        for (GBProfileFieldBasic field : mFields)
            profile.set(String.valueOf(field.getFieldId()), field.getFieldDataAsJson());
        // apply() writes to disk in the background, but SharedPreferences updates its in-memory
        // copy at once, so the rebuild just below already reads the new value.
        getPrefs().edit().putString(mSectionId, profile.toString()).apply();
        // After a successful save the fields are shown in display mode, filled from what was just
        // stored.
        buildFields(false);
    }

    private SharedPreferences getPrefs() {
        // Uses the fields layout's context, so it can only be called after onCreateView has run.
        return mFieldsLayout.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private JsonNode readKeptProfile() {
        String json = mSectionId == null ? null : getPrefs().getString(mSectionId, null);
        if (json != null) {
            try {
                // Parses the text that save wrote with ObjectNode.toString().
                return new ObjectMapper().readTree(json);
            } catch (Exception e) {
                // Unparseable stored text is logged and treated as no stored profile, so every
                // field starts empty instead of the screen failing.
                GBLog.w(TAG, "Unreadable kept profile: " + e.getMessage());
            }
        }
        // An empty object makes every path(...).path("value") lookup miss, so each field falls
        // back to "".
        return JsonNodeFactory.instance.objectNode();
    }
}
