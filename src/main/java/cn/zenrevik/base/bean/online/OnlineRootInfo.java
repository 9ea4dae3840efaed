/*
 * Top-level container that collects online sections in the order they are added.
 */
package cn.zenrevik.base.bean.online;

import java.util.ArrayList;
import java.util.List;

public class OnlineRootInfo {
	private List<BaseOnlineSection> sections = new ArrayList();
	
	public List<BaseOnlineSection> getSections() {
		return sections;
	}

	public void add(BaseOnlineSection  section) {
		sections.add(section);
	}

	public BaseOnlineSection getFirstSection() {
		// An empty list gives null rather than throwing.
		if(sections.size()==0) {
			return null;
		}
		return (BaseOnlineSection) sections.get(0);
	}
	@Override
	public String toString() {
		return "OnlineRootInfo [onlineSections=" + sections + "]";
	}
}
