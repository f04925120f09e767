/*
 * Event passed to each listener: the payload plus a flag a listener sets to stop delivery to the
 * listeners after it.
 */
package cn.norrovia.events;

public class ULEvent {

	public Object data;
	boolean isStopped;

	ULEvent(Object data) {
		this.data = data;
	}

	/**
	 * 之后的监听都收不到此事件
	 */
	public void stopImmediatePropagation() {
		isStopped = true;
	}

	public interface EventCallBack {
		void callEvent(ULEvent event);
	}
}
