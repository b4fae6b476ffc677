/*
 * Wraps a copy of a unit's data together with its latest keep-alive and a list of scanman
 * messages, and derives timing values from them each time a getter is called. The constructor
 * stores both through the setters and casts the message collection to List, so callers must pass a
 * List. Both getLastKeepAlive and getUptime return null when the keep-alive is missing.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.Collection;
import java.util.List;

/**
 * Groups the report data of a specific unit.
 * Collecting and delivering data like current keep-alive and scanman messages ...
 * @category Data mapping
 * 
 */
public class InfomanReportDTO extends UnitDTO {

	private KeepAliveCache keepAlive = null;
	private List<ScanmanMsgCache> scanmanMsgs = null;

	/**
	 * @param unitDTO
	 */
	public InfomanReportDTO(UnitDTO unitDTO, KeepAliveCache keepAlive, Collection<ScanmanMsgCache> scanmanMsgs) {
		super(unitDTO);
		this.setKeepAlive(keepAlive);
		this.setScanmanMsgs((List<ScanmanMsgCache>)scanmanMsgs);
	}
	
	public Long getLastKeepAlive() {
		return (keepAlive == null) ? null : keepAlive.getReceiveTime();
	}
	
	public Long getUptime() {
		if ((keepAlive == null) || (scanmanMsgs == null)) {
			return (Long) null;
		}
		Long uptime = null;
		// Each type-25 message overwrites the result, so the last one in list order wins, and null
		// is returned if there is none. Example: keep-alive at 10000 and message at 4000 give
		// 6000.
		for (ScanmanMsgCache msg: scanmanMsgs) {
			if ((msg != null) && (msg.getType() == 25)) {
				uptime = this.getLastKeepAlive() - msg.getReceiveTime();
			}
		}
		return uptime;
	}
	
	public Long getInterrupt() {
		if (scanmanMsgs == null) {
			return null;
		}
		Long interrupt = null;
		Long type8 = null;
		Long type9 = null;
		// Only the last type-8 and the last type-9 receive times count, and both must be present
		// or the result is null. Example: 8 at 7000 and 9 at 5000 give 2000.
		for (ScanmanMsgCache msg: scanmanMsgs) {
			if (msg != null) {
				if (msg.getType() == 8) {
					type8 = msg.getReceiveTime();
				}
				else if (msg.getType() == 9) {
					type9 = msg.getReceiveTime();
				}
			}
		}
		if ((type8 != null) && (type9 != null)) {
			interrupt = type8-type9;
		}
		return interrupt;
	}

	public void setKeepAlive(KeepAliveCache keepAlive) {
		this.keepAlive = keepAlive;
	}

	public KeepAliveCache getKeepAlive() {
		return keepAlive;
	}

	public void setScanmanMsgs(List<ScanmanMsgCache> scanmanMsgs) {
		this.scanmanMsgs = scanmanMsgs;
	}

	public List<ScanmanMsgCache> getScanmanMsgs() {
		return scanmanMsgs;
	}

}
