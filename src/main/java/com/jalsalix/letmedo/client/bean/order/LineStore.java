package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class LineStore implements Serializable {

}
