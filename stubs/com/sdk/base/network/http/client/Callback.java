// Stand-in for the network SDK's HTTP client: hears how one Call ends.
package com.sdk.base.network.http.client;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
