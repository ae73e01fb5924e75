/*
 * Reads and writes a text, a timestamp and a count in one MMKV instance, opened once when each
 * SettingsStore2 object is created. Every call decodes its key again.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class SettingsStore2 {
	private final MMKV store = MmkvFactory.open(StringDecoder.decode(""));

	public String getText()
	{
		return store.getString(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	public Long getTimestamp()
	{
		// A missing key reads as 0, which is then boxed to Long.
		return store.getLong(StringDecoder.decode(""), 0);
	}

	public Long getCount()
	{
		return store.getLong(StringDecoder.decode(""), 0);
	}

	public void setText(String text)
	{
		store.putString(StringDecoder.decode(""), text);
	}
	public void setTimestamp(Long timestamp)
	{
		// Unboxes the Long argument, so passing null throws NullPointerException; the same holds
		// for setCount.
		store.putLong(StringDecoder.decode(""), timestamp);
	}

	public void setCount(Long count)
	{
		store.putLong(StringDecoder.decode(""), count);
	}
}
