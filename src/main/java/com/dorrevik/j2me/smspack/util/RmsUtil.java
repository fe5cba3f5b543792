/*
 * Saves one payment record per cpId/gameId/actionId combination in a MIDP record store and reads
 * it back into an SMSPackInfoVO. Both public methods open the store through getRecordStore, read
 * or write record 1 only, and close the store in a finally block, so each call stands alone. The
 * byte layout that savePayResult writes must be read back by loadFromRecordStore in exactly the
 * same order.
 */
package com.dorrevik.j2me.smspack.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RmsUtil
{
	/**
	 * The whole saved state lives in this single record, which is the only one ever read or
	 * overwritten.
	 */
	private static final int recordId = 1;
	
	/**
	 * Returns null instead of throwing when the store can't be opened, so callers must check for
	 * null. A null or empty actionId becomes "00", the same default getSMSPackInfo applies, so
	 * both paths name the same store.
	 */
	private static RecordStore getRecordStore(String cpId, String gameId, String actionId)
	{
		if (actionId == null || actionId.length() == 0) {
            actionId = "00";
        }

        RecordStore rs = null;
        try {
            // With the create flag set, the first call creates an empty store, and
            // loadFromRecordStore then reports it as null through its zero-record check.
            rs = RecordStore.openRecordStore(getRecordStoreName(cpId, gameId, actionId), true, RecordStore.AUTHMODE_ANY, false);
            rs.setMode(RecordStore.AUTHMODE_ANY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
        return rs;
	}
	
	/**
	 * Example: cpId "001", gameId "002" and actionId "00" give "dcn00100200".
	 */
	public static String getRecordStoreName(String cpId, String gameId, String actionId)
	{
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("dcn").append(cpId).append(gameId).append(actionId);
		return sBuffer.toString();
	}
	
	public static SMSPackInfoVO loadFromRecordStore(String cpId, String gameId, String actionId, int money) 
	{
		RecordStore rs = getRecordStore(cpId, gameId, actionId);
		
		if (rs == null) {
			return null;
		}
		
		SMSPackInfoVO smsInfoVO = null;
		try {
			if (rs.getNumRecords() == 0) {
				return null;
			}
			
			byte[] data = new byte[rs.getRecordSize(recordId)];

			int size = rs.getRecord(recordId, data, 0);
			ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, size);
			DataInputStream dis = new DataInputStream(bais);
			
			smsInfoVO = new SMSPackInfoVO();
			int rePayedMoney = dis.readInt();
			smsInfoVO.setPayedMoney(rePayedMoney);
			// The remaining fields exist only when savePayResult saw the paid amount below the
			// price. The length check covers records that hold just the 4-byte int. The reads must
			// match the write order field for field.
			if (rePayedMoney < money && data.length > 4) {
				smsInfoVO.setFeeSMSUnitPrice(dis.readInt());
				smsInfoVO.setFeeSMSNum(dis.readUTF());
				smsInfoVO.setFeeSMSContent(dis.readUTF());
				smsInfoVO.setFeeSMSTitle(dis.readUTF());
				smsInfoVO.setFeeSMSCnt(dis.readInt());
				smsInfoVO.setFreeSMSNum(dis.readUTF());
				smsInfoVO.setFreeSMSContent(dis.readUTF());
				smsInfoVO.setNeedConfirm(dis.readBoolean());
				smsInfoVO.setSendedCnt(dis.readInt());
				smsInfoVO.setLastSendFreeTime(dis.readLong());
			}
			
			bais.close();
			dis.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any read failure, including a truncated record, throws away the partly filled
			// object.
			smsInfoVO = null;
		}finally{
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return smsInfoVO;
	}
	
	public static void savePayResult(SMSPackInfoVO smsInfoVO, String cpId,
			String gameId, String actionId, int money) 
	{
		RecordStore rs = getRecordStore(cpId, gameId, actionId);
		
		if (rs == null) {
			return;
		}
		
		try {
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(smsInfoVO.getPayedMoney());
			// Once the paid amount reaches money, only the int is stored, so the record is 4 bytes
			// long.
			if (smsInfoVO.getPayedMoney() < money) {
				dos.writeInt(smsInfoVO.getFeeSMSUnitPrice());
				dos.writeUTF(smsInfoVO.getFeeSMSNum());
				dos.writeUTF(smsInfoVO.getFeeSMSContent());
				dos.writeUTF(smsInfoVO.getFeeSMSTitle());
				dos.writeInt(smsInfoVO.getFeeSMSCnt());
				dos.writeUTF(smsInfoVO.getFreeSMSNum());
				dos.writeUTF(smsInfoVO.getFreeSMSContent());
				dos.writeBoolean(smsInfoVO.isNeedConfirm());
				dos.writeInt(smsInfoVO.getSendedCnt());
				dos.writeLong(smsInfoVO.getLastSendFreeTime());
			}

			byte[] data = baos.toByteArray();
			
			// The first save adds the record, and in a newly created store it gets ID 1, which
			// later setRecord and getRecord calls rely on.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(recordId, data, 0, data.length);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				rs.closeRecordStore();
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
}
