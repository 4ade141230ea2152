// Stand-in for the NIM SDK's internal JSON-serializable contract.
package com.netease.nimlib.analyze.data;

import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJson();
}
