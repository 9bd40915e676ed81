/*
 * Walks every row of the More screen and of its About screen, checking the screen each row opens.
 * Each opened screen is built from the intent it received, so it can be clicked in turn.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.ui.waster.ContactUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreTest extends RoboBase {

	@Test
	public void moreRowsAndAboutRowsOpenTheirScreens() throws Exception {
		Activity more = open(MoreActivity.class);
		opens(more, R.id.ll_common_problem, CommonProblemActivity.class);
		opens(more, R.id.ll_contact_us, ContactUsActivity.class);
		opens(more, R.id.ll_sue, SueActivity.class);
		opens(more, R.id.ll_protocol, ProtocolActivity.class);
		opens(more, R.id.ll_manual, ManualActivity.class);
		Activity about = opens(more, R.id.ll_about, AboutActivity.class);
		opens(about, R.id.ll_intro, ProductIntroduceActivity.class);
		opens(about, R.id.ll_rights, RightsActivity.class);
		opens(about, R.id.ll_qr, QrDownloadActivity.class);
	}

	/**
	 * Builds and sets up the target screen from the started intent, so the About screen's own rows
	 * can be clicked next.
	 */
	private static Activity opens(Activity from, int row, Class<? extends Activity> screen) {
		from.findViewById(row).performClick();
		Intent intent = started(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
