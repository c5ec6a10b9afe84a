<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="decorator" uri="http://www.opensymphony.com/sitemesh/decorator" %>
<%@ taglib prefix="wpa" uri="urn:com.hp.frameworks.wpa.layout:functions" %>
<html>
<head>
    <title>${wpa:getSiteMeshPropertyValue(wpaPageProps, 'title')} - ${info.propertyMap.site}</title>
</head>
<body>
    <h1>${wpa:getSiteMeshPropertyValue(wpaPageProps, 'title')}</h1>
    <p>Description: ${wpa:getSiteMeshPropertyValue(wpaPageProps, 'description')}</p>
    <p>Served at: ${wpaPageProps.servedAt}</p>
    <hr>
    <decorator:body/>
</body>
</html>
