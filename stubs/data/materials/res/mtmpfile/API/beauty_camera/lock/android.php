{"ver":1,"unlock":{"card":1,"qing":1,"caizhuang":1},"data":[
{"id":1002,"type":"theme","name":"Orange","share_type":1,"show_content":"Share to unlock Orange","show_img":"{server}/lock/lock_1002_show.png","share_content":"Orange theme","share_img":"{server}/lock/lock_1002_share.png","share_link":"{server}/lock/share_1002.html"},
{"id":5001,"type":"limit","name":"Cat ears","real_limit":"0","explain_title":"Limited","explain_content":"Given out to the first users","explain_end_text":"All given out"}
]}
