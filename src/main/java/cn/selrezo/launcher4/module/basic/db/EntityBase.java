/*
 * Base for database entities, giving each one an integer id that xUtils treats as its primary key
 * through @Id.
 */
package cn.selrezo.launcher4.module.basic.db;

import com.lidroid.xutils.db.annotation.Id;

public abstract class EntityBase {
	
	@Id
	private int id;

	public int getId() {
		return this.id;
	}

	public void setId(int entityId) {
		this.id = entityId;
	}

	
}
