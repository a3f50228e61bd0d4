/*
 * Replaces the callback of the process's ActivityThread handler, read from its mH field, with a
 * wrapper that shows each message to every registered MessageListener before passing it on. The
 * swap happens once, in the static initializer, when the class is first loaded; if a reflective
 * step throws, no wrapper is installed and listeners never hear anything. For each message the
 * wrapper copies the listener set, calls the onMessage method whose number equals msg.what, then
 * returns whatever the earlier callback returns, or false when there was none. addListener and
 * removeListener only edit the shared set.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

import java.util.HashSet;

public class MessageDispatcher {
	/**
	 * Set semantics follow the listener's equals and hashCode; adding one twice keeps a single
	 * entry, so each message reaches it once.
	 */
	private static HashSet<MessageListener> listeners = new HashSet<MessageListener>();

	static {
		try {
			// All steps share one try; if reading or writing a field fails, the handler keeps its
			// earlier callback.
			Object activityThread = DeviceInfo.getActivityThread();
			// The wrapper is installed on this existing handler object; no new Handler is created.
			Object h = Reflect.getFieldValue(activityThread, "mH"); //ActivityThread.mH
			// Kept so the wrapper can chain to it; it may be null.
			Handler.Callback callback = (Handler.Callback) Reflect.getFieldValue(h, "mC" + "al" + "lb" + "ac" + "k");//Handler.mCallback
			// The wrapper captures activityThread and callback, so every listener call gets the
			// same ActivityThread object.
			Reflect.setFieldValue(h, "mC" + "al" + "lb" + "ac" + "k",
					new Handler.Callback() {

						@Override
						public boolean handleMessage(Message msg) {
							// Iterating a copy lets a listener add or remove listeners during
							// dispatch without disturbing this loop; changes apply from the next
							// message.
							for (MessageListener listener :new HashSet<MessageListener>(listeners)) {
								// Each listener gets its own try, so one that throws is logged and
								// the rest still receive the message.
								try {
									// Codes 100 to 155 map to the method with the same number,
									// except 117, which has no case and, like any code outside the
									// range, reaches no listener.
									switch (msg.what) {
										case 100:
											listener.onMessage100(activityThread, msg);

											break;
										case 101:
											listener.onMessage101(activityThread, msg);

											break;
										case 102:
											listener.onMessage102(activityThread, msg);
											break;
										case 103:
											listener.onMessage103(activityThread, msg);
											break;
										case 104:
											listener.onMessage104(activityThread, msg);
											break;
										case 105:
											listener.onMessage105(activityThread, msg);
											break;
										case 106:
											listener.onMessage106(activityThread, msg);
											break;
										case 107:
											listener.onMessage107(activityThread, msg);
											break;
										case 108:
											listener.onMessage108(activityThread, msg);
											break;
										case 109:
											listener.onMessage109(activityThread, msg);
											break;
										case 110:
											listener.onMessage110(activityThread, msg);
											break;
										case 111:
											listener.onMessage111(activityThread, msg);
											break;
										case 112:
											listener.onMessage112(activityThread, msg);
											break;
										case 113:
											listener.onMessage113(activityThread, msg);
											break;
										case 114:
											listener.onMessage114(activityThread, msg);
											break;
										case 115:
											listener.onMessage115(activityThread, msg);
											break;
										case 116:
											listener.onMessage116(activityThread, msg);
											break;
										// There is no case 117 between 116 and 118, matching the
										// absence of onMessage117 in MessageListener.
										case 118:
											listener.onMessage118(activityThread, msg);
											break;
										case 119:
											listener.onMessage119(activityThread, msg);
											break;
										case 120:
											listener.onMessage120(activityThread, msg);
											break;
										case 121:
											listener.onMessage121(activityThread, msg);
											break;
										case 122:
											listener.onMessage122(activityThread, msg);
											break;
										case 123:
											listener.onMessage123(activityThread, msg);
											break;
										case 124:
											listener.onMessage124(activityThread, msg);
											break;
										case 125:
											listener.onMessage125(activityThread, msg);
											break;
										case 126:
											listener.onMessage126(activityThread, msg);
											break;
										case 127:
											listener.onMessage127(activityThread, msg);
											break;
										case 128:
											listener.onMessage128(activityThread, msg);
											break;
										case 129:
											listener.onMessage129(activityThread, msg);
											break;
										case 130:
											listener.onMessage130(activityThread, msg);
											break;
										case 131:
											listener.onMessage131(activityThread, msg);
											break;
										case 132:
											listener.onMessage132(activityThread, msg);
											break;
										case 133:
											listener.onMessage133(activityThread, msg);
											break;
										case 134:
											listener.onMessage134(activityThread, msg);
											break;
										case 135:
											listener.onMessage135(activityThread, msg);
											break;
										case 136:
											listener.onMessage136(activityThread, msg);
											break;
										case 137:
											listener.onMessage137(activityThread, msg);
											break;
										case 138:
											listener.onMessage138(activityThread, msg);
											break;
										case 139:
											listener.onMessage139(activityThread, msg);
											break;
										case 140:
											listener.onMessage140(activityThread, msg);
											break;
										case 141:
											listener.onMessage141(activityThread, msg);
											break;
										case 142:
											listener.onMessage142(activityThread, msg);
											break;
										case 143:
											listener.onMessage143(activityThread, msg);
											break;
										case 144:
											listener.onMessage144(activityThread, msg);
											break;
										case 145:
											listener.onMessage145(activityThread, msg);
											break;
										case 146:
											listener.onMessage146(activityThread, msg);
											break;
										case 147:
											listener.onMessage147(activityThread, msg);
											break;
										case 148:
											listener.onMessage148(activityThread, msg);
											break;
										case 149:
											listener.onMessage149(activityThread, msg);
											break;
										case 150:
											listener.onMessage150(activityThread, msg);
											break;

										// Each case breaks after its single call, so one message
										// reaches at most one method per listener.
										case 151:
											listener.onMessage151(activityThread, msg);
											break;

										case 152:
											listener.onMessage152(activityThread, msg);
											break;

										case 153:
											listener.onMessage153(activityThread, msg);
											break;
										case 154:
											listener.onMessage154(activityThread, msg);
											break;
										case 155:
											listener.onMessage155(activityThread, msg);
											break;
									}
								}catch ( Throwable t ){
                                    ErrorLogger.getInstance().warn( t );
                                }
							}

							// Chaining keeps the earlier behaviour: a true from that callback is
							// passed on, while false lets Handler go on to its own handleMessage,
							// so listeners are added without changing normal dispatch.
							return callback != null ? callback.handleMessage(msg) : false;
						}
					});
		} catch (Throwable t) {
            // Only logged; class loading still completes, so addListener works but nothing is
            // dispatched.
            ErrorLogger.getInstance().warn( t );
		}
	}

	/**
	 * Every method is an empty default, so a subclass overrides only the codes it needs; calls run
	 * on the thread of that handler, before the earlier callback and the handler's own handling of
	 * the message.
	 */
	public static abstract class MessageListener {
		/**
		 * The first parameter is the ActivityThread object read in the static initializer, passed
		 * as Object.
		 */
		protected void onMessage100(Object ActivityThread, Message msg){};
		protected void onMessage101(Object ActivityThread, Message msg) {};
		protected void onMessage102(Object ActivityThread, Message msg) {};
		protected void onMessage103(Object ActivityThread, Message msg) {};
		protected void onMessage104(Object ActivityThread, Message msg) {};
		protected void onMessage105(Object ActivityThread, Message msg) {};
		protected void onMessage106(Object ActivityThread, Message msg) {};
		protected void onMessage107(Object ActivityThread, Message msg) {};
		protected void onMessage108(Object ActivityThread, Message msg) {};
		protected void onMessage109(Object ActivityThread, Message msg) {};
		protected void onMessage110(Object ActivityThread, Message msg) {};
		protected void onMessage111(Object ActivityThread, Message msg) {};
		protected void onMessage112(Object ActivityThread, Message msg) {};
		protected void onMessage113(Object ActivityThread, Message msg) {};
		protected void onMessage114(Object ActivityThread, Message msg) {};
		protected void onMessage115(Object ActivityThread, Message msg) {};
		protected void onMessage116(Object ActivityThread, Message msg) {};
		/**
		 * No onMessage117 exists; the dispatcher has no case for that code.
		 */
		protected void onMessage118(Object ActivityThread, Message msg) {};
		protected void onMessage119(Object ActivityThread, Message msg) {};
		protected void onMessage120(Object ActivityThread, Message msg) {};
		protected void onMessage121(Object ActivityThread, Message msg) {};
		protected void onMessage122(Object ActivityThread, Message msg) {};
		protected void onMessage123(Object ActivityThread, Message msg) {};
		protected void onMessage124(Object ActivityThread, Message msg) {};
		protected void onMessage125(Object ActivityThread, Message msg) {};
		protected void onMessage126(Object ActivityThread, Message msg) {};
		protected void onMessage127(Object ActivityThread, Message msg) {};
		protected void onMessage128(Object ActivityThread, Message msg) {};
		protected void onMessage129(Object ActivityThread, Message msg) {};
		protected void onMessage130(Object ActivityThread, Message msg) {};
		protected void onMessage131(Object ActivityThread, Message msg) {};
		protected void onMessage132(Object ActivityThread, Message msg) {};
		protected void onMessage133(Object ActivityThread, Message msg) {};
		protected void onMessage134(Object ActivityThread, Message msg) {};
		protected void onMessage135(Object ActivityThread, Message msg) {};
		protected void onMessage136(Object ActivityThread, Message msg) {};
		protected void onMessage137(Object ActivityThread, Message msg) {};
		protected void onMessage138(Object ActivityThread, Message msg) {};
		protected void onMessage139(Object ActivityThread, Message msg) {};
		protected void onMessage140(Object ActivityThread, Message msg) {};
		protected void onMessage141(Object ActivityThread, Message msg) {};
		protected void onMessage142(Object ActivityThread, Message msg) {};
		protected void onMessage143(Object ActivityThread, Message msg) {};
		protected void onMessage144(Object ActivityThread, Message msg) {};
		protected void onMessage145(Object ActivityThread, Message msg) {};
		protected void onMessage146(Object ActivityThread, Message msg) {};
		protected void onMessage147(Object ActivityThread, Message msg) {};
		protected void onMessage148(Object ActivityThread, Message msg) {};
		protected void onMessage149(Object ActivityThread, Message msg) {};
		protected void onMessage150(Object ActivityThread, Message msg) {};
		protected void onMessage151(Object ActivityThread, Message msg) {};
		protected void onMessage152(Object ActivityThread, Message msg) {};
		protected void onMessage153(Object ActivityThread, Message msg) {};
		protected void onMessage154(Object ActivityThread, Message msg) {};
		protected void onMessage155(Object ActivityThread, Message msg) {};
	}

	/**
	 * Calling this loads the class if needed, so the first registration also installs the wrapper;
	 * a new listener sees messages from the next dispatch on.
	 */
	public static void addListener(MessageListener listener) {
			listeners.add(listener);
	}

	/**
	 * Removing a listener not in the set does nothing; one already copied into a running dispatch
	 * still gets that message.
	 */
	public static void removeListener(MessageListener listener) {
			listeners.remove(listener);
	}
}
