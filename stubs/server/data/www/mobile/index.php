<html><head><meta charset="UTF-8"><title>登录</title></head><body>
<h3>Evtanix 手机炒股</h3>
<a href="http://eqhexin/changeUser">登录</a>
</body></html>
