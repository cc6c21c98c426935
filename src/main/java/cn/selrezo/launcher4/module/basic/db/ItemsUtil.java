package cn.selrezo.launcher4.module.basic.db;

import android.content.Context;

import cn.selrezo.home_st.R;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ItemsUtil {

	// Copies the bundled items database into the app's databases folder, then looks up an item
	public static ItemsBean findItem(Context context, String appPackage,
			String appClass) {
		ItemsBean app;

		String dbDir = context.getFilesDir().getParent() + File.separator
				+ "databases";
		File dbFile = new File(dbDir, "launcheritems.db");
		try {
			// Runs on every call and overwrites any existing copy with the bundled raw resource. A
			// failed copy is only logged, and the lookup still runs.
			// The databases folder does not exist before the app's first database.
			dbFile.getParentFile().mkdirs();
			dbFile.createNewFile();
			InputStream input = context.getResources()
					.openRawResource(R.raw.launcheritems);
			byte[] buffer = new byte[1024];
			FileOutputStream output = new FileOutputStream(
					dbFile);
			int read;
			for (;;) {
				read = input.read(buffer);
				if (read <= 0)
					break;
				output.write(buffer, 0, read);
			}
			input.close();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			DbUtils dbUtils = DbUtils.create(context, dbDir,
					"launcheritems.db");
			dbUtils.configAllowTransaction(true);
			dbUtils.configDebug(false);
			// Matches on both package and class. Any exception in the query returns null.
			app = (ItemsBean) dbUtils.findFirst(Selector
					.from(ItemsBean.class).where("app_package", "=", appPackage)
					.and("app_class", "=", appClass));
		} catch (Exception e) {
			e.printStackTrace();
			app = null;
		}

		return app;
	}
}
