/*
 * Builds a PROFILE_CLASSIC section with four fields (name and mail required, phone and age
 * optional) and starts MainActivity on it. It then repeatedly types a set of values into the four
 * field views, clicks the first button, and reads the stored profile from SharedPreferences under
 * the section id. Each invalid set must leave nothing stored and keep the four inputs in place.
 * The valid set must be stored as JSON keyed by field id, after which the fragment shows the
 * values with no input left.
 */
package com.obvizo.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.views.profile.GBProfileFieldBasic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A PROFILE_CLASSIC section validates on save and keeps only a fully valid profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

	private static final String ID = "me";

	/**
	 * Depth-first and pre-order, so results follow the layout order and the starting view itself
	 * is included when it matches.
	 */
	private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v))
			out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Types the values (name, mail, phone, age), clicks save and gives the kept profile. */
	private static String save(Activity a, String... values) throws Exception {
		// The four fields are expected in section order: name, mail, phone, age.
		List<GBProfileFieldBasic> fields = find(root(a), GBProfileFieldBasic.class, new ArrayList<>());
		assertEquals(4, fields.size());
		for (int i = 0; i < 4; i++)
			((EditText) fields.get(i).findViewById(R.id.profile_field_infos_title_edittext)).setText(values[i]);
		// The first Button in the tree is taken as the save button.
		find(root(a), Button.class, new ArrayList<>()).get(0).performClick();
		// A condition that always holds runs the main looper exactly once, which lets any posted
		// work finish.
		TestSupport.idleUntil(() -> true);
		// Returns null while nothing has been stored; as every invalid attempt comes before the
		// valid one, a null means no save has happened yet.
		return a.getSharedPreferences(ProfileFragment.PREFS_NAME, Context.MODE_PRIVATE).getString(ID, null);
	}

	private static int editTexts(Activity a) {
		return find(root(a), EditText.class, new ArrayList<>()).size();
	}

	@Test
	public void keepsOnlyAValidProfileAndShowsIt() throws Exception {
		ObjectNode section = TestSupport.JSON.createObjectNode().put("template", "PROFILE_CLASSIC").put("title", "Me");
		section.putArray("fields")
				.add(TestSupport.JSON.createObjectNode().put("id", "name").put("name", "Name").put("type", "NAME").put("required", true))
				.add(TestSupport.JSON.createObjectNode().put("id", "mail").put("name", "Mail").put("type", "MAIL").put("required", true))
				.add(TestSupport.JSON.createObjectNode().put("id", "phone").put("name", "Phone").put("type", "PHONE"))
				.add(TestSupport.JSON.createObjectNode().put("id", "age").put("name", "Age").put("type", "NUMBER"));
		TestSupport.loadSettings(ID, section, null);
		Activity a = TestSupport.startMain(ID).get();
		assertTrue(TestSupport.idleUntil(() -> editTexts(a) == 4));
		List<EditText> inputs = find(root(a), EditText.class, new ArrayList<>());
		// The field type chooses the keyboard: NAME gives a person-name text input and MAIL an
		// email one.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, inputs.get(0).getInputType());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, inputs.get(1).getInputType());

		// Each row breaks exactly one rule and keeps the other three values from the valid set
		// below.
		String[][] bad = {
				{ "", "ann@news.test", "+33 (1) 23-45", "3,5" }, // required field empty
				{ "Ann", "ann@", "+33 (1) 23-45", "3,5" }, // bad mail
				{ "Ann", "ann@news.test", "12a", "3,5" }, // bad phone
				{ "Ann", "ann@news.test", "+33 (1) 23-45", "abc" }, // not a number
		};
		for (String[] values : bad) {
			// The message names the values, so a failing row is easy to find.
			assertNull(String.join("|", values), save(a, values));
			assertEquals(String.join("|", values), 4, editTexts(a));
		}

		// The age is typed as "3,5" with a comma and is expected to be stored as "3.5".
		String json = save(a, "Ann", "ann@news.test", "+33 (1) 23-45", "3,5");
		assertNotNull("valid profile not kept", json);
		JsonNode kept = TestSupport.JSON.readTree(json);
		// Compared as JSON trees, so the order of keys in the stored text does not matter.
		assertEquals(TestSupport.JSON.readTree("{"
				+ "\"name\":{\"type\":\"NAME\",\"value\":\"Ann\",\"name\":\"Name\"},"
				+ "\"mail\":{\"type\":\"MAIL\",\"value\":\"ann@news.test\",\"name\":\"Mail\"},"
				+ "\"phone\":{\"type\":\"PHONE\",\"value\":\"+33 (1) 23-45\",\"name\":\"Phone\"},"
				+ "\"age\":{\"type\":\"NUMBER\",\"value\":\"3.5\",\"name\":\"Age\"}}"), kept);

		// Display mode: no input left, the kept values shown.
		assertEquals(0, editTexts(a));
		List<String> shown = new ArrayList<>();
		for (GBProfileFieldBasic f : find(root(a), GBProfileFieldBasic.class, new ArrayList<>()))
			shown.add(((TextView) f.findViewById(R.id.profile_field_infos_title)).getText().toString());
		// Display mode shows the stored, normalised age "3.5", not what was typed.
		assertEquals(List.of("Ann", "ann@news.test", "+33 (1) 23-45", "3.5"), shown);
	}
}
