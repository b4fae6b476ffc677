/*
 * Forwards path graph reads and writes to the path web service client of an EFMServer4_6. Every
 * method is synchronized on the adapter, so calls made through one instance run one at a time.
 */
package de.seldelia.idm.remote.server.efm4_6.impl;

import de.seldelia.domain.values.path.PathGraphValue;
import de.seldelia.idm.remote.server.api.RemotePathAdapter;

import java.util.Collection;
import java.util.logging.Logger;

public class RemotePathAdapterImpl implements RemotePathAdapter {
	private static final Logger log = Logger.getLogger(RemotePathAdapterImpl.class.getName());
	private EFMServer4_6 server;

	public RemotePathAdapterImpl(EFMServer4_6 server) {
		this.server = server;
	}

	public synchronized String updateOrCreateGraph(PathGraphValue graph) {
		// Passes back whatever string the client returns for the saved graph.
		return server.getPathWebServiceClient().updateOrCreateGraph(graph);
	}

	public synchronized Collection<PathGraphValue> getGraphs() {
		return server.getPathWebServiceClient().getGraphs();
	}

	public synchronized PathGraphValue getGraph(int id) {
		return server.getPathWebServiceClient().getGraph(id);
	}

}
