/*
 * Checks the DBManager singleton as a keyed store. Beans are written by key and read back by
 * class, and strings are saved, replaced and deleted. A Dao subclass writes through the same store
 * depending on its state number. The store is shared, so keys carry over between calls.
 */
package com.velvivio.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.velvivio.core.CoreApplication;
import com.velvivio.core.db.Dao;
import com.velvivio.core.map.GeoPointAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class DBManagerTest {

	/**
	 * Gives the test a concrete Dao for GeoPointAddress beans.
	 */
	static class DaoAddress extends Dao<GeoPointAddress> {
		DaoAddress(int state, GeoPointAddress data, String key) {
			super(state, data, key);
		}
	}

	@Test
	public void storesBeansAndStringsAndForgetsDeletedKeys() {
		DBManager db = DBManager.getInstance();
		// An unknown key reads back as null.
		assertNull(db.query("dbmanager_test", GeoPointAddress.class));
		GeoPointAddress addr = new GeoPointAddress();
		addr.setCity("南京");
		addr.setLat(32.04);
		addr.setHistoricalTime(1234L);
		db.update("dbmanager_test", addr);
		GeoPointAddress back = db.query("dbmanager_test", GeoPointAddress.class);
		assertEquals("南京", back.getCity());
		// A delta of 0 requires the double to come back exactly.
		assertEquals(32.04, back.getLat(), 0);
		assertEquals(1234L, back.getHistoricalTime());

		db.save("friends", "{\"friends\":[]}");
		assertEquals("{\"friends\":[]}", db.query("friends"));
		db.update("friends", "[]");
		assertEquals("[]", db.query("friends"));
		db.delete("friends");
		assertNull(db.query("friends"));
	}

	@Test
	public void daoSavesAndUpdatesByState() {
		GeoPointAddress addr = new GeoPointAddress();
		addr.setName("home");
		// State 1 writes the first copy and state 3 replaces it under the same key, as the two
		// reads show.
		new DaoAddress(1, addr, "address").handleMsg();
		assertEquals("home", DBManager.getInstance().query("address", GeoPointAddress.class).getName());
		addr.setName("office");
		new DaoAddress(3, addr, "address").handleMsg();
		assertEquals("office", DBManager.getInstance().query("address", GeoPointAddress.class).getName());
	}
}
