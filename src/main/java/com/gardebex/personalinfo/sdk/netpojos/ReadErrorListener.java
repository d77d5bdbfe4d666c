/*
 * Adapts JsonDataReadListener to a BaseResponse: each read error goes to its onFailure, and is
 * silently dropped when the listener was built with null.
 */
package com.gardebex.personalinfo.sdk.netpojos;

import com.gardebex.personalinfo.sdk.responses.BaseResponse;

public class ReadErrorListener implements JsonDataReadListener {

    private final BaseResponse response;

    public ReadErrorListener(BaseResponse mresponse) {
        response = mresponse;
    }

    @Override
    public void readError(String errorMessage) {
        if(response != null){
            response.onFailure(errorMessage);
        }
    }
}
