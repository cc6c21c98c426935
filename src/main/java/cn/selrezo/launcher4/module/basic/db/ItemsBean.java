/*
 * Maps one launcher item row for the xUtils database: the package and class that identify it, its
 * name, icon and sign strings, its page and order position, plus a code and tag. The getters and
 * setters only read and write the public fields, and the row id comes from EntityBase.
 */
package cn.selrezo.launcher4.module.basic.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The unique index, created right after the table, covers eight columns but not code or tag, so
 * two rows equal in those eight columns cannot both be inserted.
 */
@Table(name = "ItemsBean", execAfterTableCreated = "CREATE UNIQUE INDEX index_name ON ItemsBean(app_id,app_package,app_class,app_name,app_icon,app_sign,page_num,order_id)")
public class ItemsBean extends EntityBase {

	@Column(column = "app_id")
	public int appId;

	@Column(column = "app_package")
	public String appPackage;

	@Column(column = "app_class")
	public String appClass;

	@Column(column = "app_name")
	public String appName;

	@Column(column = "app_icon")
	public String appIcon;

	@Column(column = "app_sign")
	public String appSign;

	@Column(column = "page_num")
	public int appPageNum;

	@Column(column = "order_id")
	public int appOrderID;

	@Column(column = "code")
	public int code;

	@Column(column = "tag")
	public String tag;

	public String getAppClass() {
		return appClass;
	}

	public int getAppID() {
		return appId;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public int getAppOrderID() {
		return appOrderID;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public int getAppPageNum() {
		return appPageNum;
	}

	public String getAppSign() {
		return appSign;
	}

	public int getCode() {
		return code;
	}

	public String getTag() {
		return tag;
	}

	public void setAppClass(String appClass) {
		this.appClass = appClass;
	}

	public void setAppID(int appId) {
		this.appId = appId;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppOrderID(int appOrderID) {
		this.appOrderID = appOrderID;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public void setAppPageNum(int appPageNum) {
		this.appPageNum = appPageNum;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Leaves out appId, code and tag.
	 */
	@Override
	public String toString() {
		return "ItemsBean{" + "id=" + getId() + ", app_package=" + appPackage
				+ ", app_class=" + appClass + ", app_name=" + appName
				+ ", app_icon=" + appIcon + ", app_sign=" + appSign
				+ ", page_num=" + appPageNum + ", order_id=" + appOrderID + '}';
	}

}
