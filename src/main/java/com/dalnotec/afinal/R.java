package com.dalnotec.afinal;

public final class R {

	public static final class string {

		/** app名称
		 * <p /><i>(0x7f06001c = 2131099676)</i></p>
		 * <br/>USE :  <code>@string/ + app_name</code> <br/> <code>R.string.app_name</code>
		 * <br/> TYPE :string<br/>
		 */
		public static final int app_name = 0x7f06001c;
	}
}
