/*
 * Stand-in for the billing SDK's com.garsario.channel.RecordLogger (the SDK is not part of this
 * project and no registry serves it): it saves the SMS counts of LTSMS in the record store.
 */
package com.garsario.channel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.rms.RecordStore;

final class RecordLogger {

	/**
	 * Writes LTSMS.smsCounts (entry count, then key and value of each) as record id of the store
	 * name, as the game's Record.saveToRMS(name, id) does with its own data.
	 */
	static void saveRecord(String name, int id) {
		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bao);
			out.writeInt(LTSMS.smsCounts.size());
			for (Enumeration e = LTSMS.smsCounts.keys(); e.hasMoreElements();) {
				Object key = e.nextElement();
				out.writeUTF((String) key);
				out.writeUTF((String) LTSMS.smsCounts.get(key));
			}
			byte[] data = bao.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() < id) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(id, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
