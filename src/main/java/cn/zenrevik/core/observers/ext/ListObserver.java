/*
 * An IListObserver in which every method does nothing, so a subclass can override only the
 * callbacks it needs and inherit empty ones for the rest.
 */
package cn.zenrevik.core.observers.ext;

import cn.zenrevik.core.observers.IListObserver;

import java.util.List;

public class ListObserver implements IListObserver {

	@Override
	public void IListObserver_initComplete() {
	}

	@Override
	public void IListObserver_changeName(String oldname, String newname) {
	}

	@Override
	public void IListObserver_insertList(String name) {
	}

	@Override
	public void IListObserver_deleteList(String name) {
	}

	@Override
	public void IListObserver_insertOverflow(String name) {
	}

	/**
	 * The first parameter is named songListId here but name in the interface; it is the same
	 * argument either way.
	 */
	@Override
	public void IListObserver_updateMusic(String songListId, List insertList, List deleteList) {
	}

	@Override
	public void IListObserver_loadComplete() {
	}

	@Override
	public void IListObserver_startLoad() {
	}

}
