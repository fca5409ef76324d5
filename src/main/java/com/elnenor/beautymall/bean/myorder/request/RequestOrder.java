package com.elnenor.beautymall.bean.myorder.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestOrder implements Serializable {
}
