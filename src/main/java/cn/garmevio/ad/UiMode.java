/*
 * Enumerates UI modes, each carrying an int; every value after NONE is a distinct power of two.
 */
package cn.garmevio.ad;

public enum UiMode {
	NONE(0),
	CARD(1),
	FRAME(2),
	PENDANT(4),
	COLOR0(8),
	;
	private final int m_value;
	
	private UiMode(int i){
		m_value = i;
	}
	
	public int GetValue(){
		return m_value;
	}
}
