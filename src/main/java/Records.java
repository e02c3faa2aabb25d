import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the top score in the phone's record store, so it lasts from one run to the next.
 */
class Records {
	/**
	 * Returns the top score kept so far (0 when none is kept), and keeps score in its place when
	 * it is higher.
	 */
	int top_score(int score) {
		int top_score = 0;
		try {
			RecordStore store = RecordStore.openRecordStore("TopScore", true);
			if (store.getNumRecords() > 0)
				top_score = Integer.parseInt(new String(store.getRecord(1)));
			if (score > top_score) {
				byte[] data = String.valueOf(score).getBytes();
				if (store.getNumRecords() > 0)
					store.setRecord(1, data, 0, data.length);
				else
					store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
		}
		return top_score;
	}
}
