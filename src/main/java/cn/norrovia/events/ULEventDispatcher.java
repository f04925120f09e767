/*
 * Process-wide event bus keyed by a string type. Dispatch is synchronous on the calling thread and
 * visits listeners from the highest priority down.
 */
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;

public class ULEventDispatcher {

	private static final ULEventDispatcher instance = new ULEventDispatcher();
	private final HashMap<String, ArrayList<ULEvent.EventCallBack>> listenerMap = new HashMap<>();
	/**
	 * Kept parallel to listenerMap: the same index holds that listener's priority, and the list
	 * stays in descending order.
	 */
	private final HashMap<String, ArrayList<Integer>> priorityMap = new HashMap<>();

	public static ULEventDispatcher getInstance() {
		return instance;
	}

	/**
	 * 优先级高的先收到,相同优先级按添加顺序
	 */
	public void addEventListener(String type, int priority, ULEvent.EventCallBack callBack) {
		if (!listenerMap.containsKey(type)) {
			listenerMap.put(type, new ArrayList<ULEvent.EventCallBack>());
			priorityMap.put(type, new ArrayList<Integer>());
		}
		ArrayList<Integer> priorities = priorityMap.get(type);
		int index = 0;
		// Moves past every entry with an equal or higher priority, so equal priorities keep
		// insertion order. Example: with [5, 0, 0], a new 0 goes to index 3 and a new 1 goes to
		// index 1.
		while (index < priorities.size() && priorities.get(index) >= priority) {
			index++;
		}
		priorities.add(index, priority);
		listenerMap.get(type).add(index, callBack);
	}

	public void removeAllEventListeners() {
		listenerMap.clear();
		priorityMap.clear();
	}

	public void dispatchEventWith(String type, Object data) {
		ArrayList<ULEvent.EventCallBack> listeners = listenerMap.get(type);
		// A type with no listeners returns without creating an event.
		if (listeners == null) {
			return;
		}
		ULEvent event = new ULEvent(data);
		// Loops over a copy, so listeners added during dispatch do not disturb the loop; they
		// receive only later dispatches.
		for (ULEvent.EventCallBack listener : new ArrayList<>(listeners)) {
			listener.callEvent(event);
			if (event.isStopped) {
				break;
			}
		}
	}
}
