{"ver":1,"data":[
{"id":1001,"name":"Blue","thumb":"{server}/theme/theme_1001_thumb.png","pic":"{server}/theme/theme_1001_pic.png","frame":"2001,2002","sframe":"5002","decorate":"3001","brush":"6002","filter":"301,302","filter_name":"Warm","makeup_color":"ff3399ff"},
{"id":1002,"name":"Orange","thumb":"{server}/theme/theme_1002_thumb.png","pic":"{server}/theme/theme_1002_pic.png","makeup":"4001","makeup_color":"ffff9933"},
{"id":1,"name":"Basic","thumb":"{server}/theme/theme_1001_thumb.png","pic":"{server}/theme/theme_1001_pic.png"}
]}
