/*
 * Serializable request object holding one Username string; with default Gson naming it serializes
 * under the key Username.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GetPasswordListRequest implements Serializable {
    String Username;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
