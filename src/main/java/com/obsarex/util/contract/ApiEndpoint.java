package com.obsarex.util.contract;

import com.obsarex.util.ApiConfig;

/**
 * Parts of the contract viewing link (LookContractTaskActivity): the contract service's base
 * address on the app's backend, the view path and the signing API version.
 */
public enum ApiEndpoint {
    API_URL(ApiConfig.baseUrl + "contract/"),
    URL_VIEWCONTRACT("viewContract"),
    V("2.0");

    private final String value;

    ApiEndpoint(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
