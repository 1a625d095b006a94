// Stands in for the comScore Analytics SDK's Configuration (com.comscore:android-analytics is not in this build).
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    public final List<PublisherConfiguration> clients = new ArrayList<>();

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }
}
