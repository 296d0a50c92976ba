/*
 * Holds one gateway host read from a JSON object, the form used for each entry of a speed-test
 * location's "gateways" list.
 */
package org.melrera.linkvpn.model;

import org.json.JSONObject;

public class GatewayVo extends BaseModel
{

    private String gateway;

    /**
     * A missing "gateway" leaves the host null.
     */
    public GatewayVo(JSONObject jo)
    {
        try
        {
            if (jo.has("gateway")) this.gateway = jo.getString("gateway");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
