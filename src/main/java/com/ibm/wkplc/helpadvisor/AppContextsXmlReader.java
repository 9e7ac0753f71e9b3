/*
 * Parses an app-contexts XML document with SAX and stores each app-context into a caller-supplied
 * Hashtable keyed by its final app ID. parse resets the per-document state and registers this
 * object as content and error handler; startElement checks nesting and attributes and builds
 * AppContext and AppState objects, and endElement attaches each finished AppState to its
 * AppContext and registers the AppContext. The current context, state and advice fields are shared
 * between the callbacks and enforce the nesting app-contexts, app-context, app-state, advice;
 * parse is synchronized, so one reader handles one document at a time.
 */
package com.ibm.wkplc.helpadvisor;

import java.io.IOException;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 *  <p>
 *  Reader used to parse Help Advisor XML files. The reader can validate the
 *  <code>app-context</code> values to conform to the Help Advisor's XML
 *  schema. The reader can conditionally prefix <code>app-context/@app-id</code> and
 *  <code>app-context/@context-id</code> values with a plugin ID if the value does
 *  not already conform to the prefix naming convention.
 *  </p>
 *
 */
public class AppContextsXmlReader extends DefaultHandler
{
    private static final String     APP_CONTEXTS    = "app-contexts";
    private static final String     APP_CONTEXT     = "app-context";
    private static final String     APP_ID           = "app-id";
    private static final String     CONTEXT_ID      = "context-id";
    private static final String     CONTEXT_REF     = "context-ref";
    private static final String     APP_STATE       = "app-state";
    private static final String     ADVICE          = "advice";
    private static final String     FILTER          = "filter";

    /**
     * The caller's table, written into directly during the parse; entries already present for an
     * app ID are kept.
     */
    private Hashtable               _appContexts;
    /**
     * Either empty or the plugin ID followed by a period, ready to be prepended.
     */
    private String                  _pluginId;

    /**
     * Set by the first app-contexts start tag and never cleared by endElement, so a second
     * app-contexts element in the same document is rejected.
     */
    private boolean                 _inAppContexts  = false;
    /**
     * Non-null only between the start and end tags of an app-context or app-state; a second start
     * while non-null is rejected.
     */
    private AppContext              _currentAppContext;
    private AppState                _currentAppState;
    private boolean                 _inAdvice       = false;


    public AppContextsXmlReader()
    {
        super();
    }

    /**
     * @param uri
     * @param helpAdvisorTable
     * @throws SAXException
     * @throws IOException
     */
    public synchronized void parse(String uri, Hashtable helpAdvisorTable)
        throws SAXException, IOException
    {
        // Passes an empty plugin ID, so app-id and context-id values are stored without a prefix.
        parse(uri, "", helpAdvisorTable);
    }

    /**
     * @param uri
     * @param pluginId
     * @param helpAdvisorTable
     * @throws SAXException
     * @throws IOException
     */
    public synchronized void parse(String uri, String pluginId, Hashtable helpAdvisorTable)
        throws SAXException, IOException
    {
        XMLReader xr = XMLReaderFactory.createXMLReader();

        xr.setContentHandler(this);
        xr.setErrorHandler(this);

        try
        {
            // These features stop the parser from loading external entities; if the first call
            // throws, the second is skipped.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
            // parser does not support these features; parse with its defaults
        }

        _pluginId = pluginId;
        if (_pluginId == null)
        {
            _pluginId = "";
        }
        // Example: plugin ID com.acme becomes com.acme., so app-id search is later stored as
        // com.acme.search; a null or empty ID stays empty.
        if (_pluginId.length() > 0)
        {
            _pluginId += '.';
        }

        // Results go straight into the caller's table, so app-contexts registered before a parse
        // error stay in it.
        _appContexts = helpAdvisorTable;

        // Clears what an earlier parse by this reader, finished or failed, left behind.
        _inAppContexts = false;
        _currentAppContext = null;
        _currentAppState = null;
        _inAdvice = false;

        xr.parse(uri);
    }

    /*
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName, String qName, Attributes attribs)
        throws SAXException
    {
        // Local names are compared without namespace checks; a start tag other than the four known
        // ones fails the parse.
        if (APP_CONTEXTS.equals(localName))
        {
            if (_inAppContexts)
            {
                throw new SAXNotRecognizedException(localName);
            }
            // The root element must carry no attributes; the error message shows the first
            // attribute's value.
            if (attribs.getLength() > 0)
            {
                String s = "Invalid: " + attribs.getValue(0);
                s += " on " + APP_CONTEXTS;
                throw new SAXNotRecognizedException(s);
            }
            _inAppContexts = true;
        }
        else if (APP_CONTEXT.equals(localName))
        {
            // Misplaced or nested app-context raises an unchecked IllegalArgumentException, unlike
            // the SAXNotRecognizedException used for other errors.
            if (!_inAppContexts)
            {
                throw new IllegalArgumentException(localName);
            }
            if (_currentAppContext != null)
            {
                throw new IllegalArgumentException(localName);
            }
            // Rejects any attribute other than these three before any value is read.
            validateAttribs(attribs, new String[] { APP_ID, CONTEXT_ID, CONTEXT_REF });
            _currentAppContext = new AppContext();
            String appId = attribs.getValue(APP_ID);
            if (appId == null)
            {
                String s = "Missing app-id";
                throw new SAXNotRecognizedException(s);
            }
            String contextId = attribs.getValue(CONTEXT_ID);
            String contextRef = attribs.getValue(CONTEXT_REF);
            // At least one of context-id or context-ref is required; either one alone is enough.
            if (contextId == null && contextRef == null)
            {
                String s = "Missing context-id or context-ref on app-context ";
                s += appId;
                throw new SAXNotRecognizedException(s);
            }
            // Only names without a period get the prefix: with prefix com.acme., search becomes
            // com.acme.search while my.search is kept as is.
            if (appId.indexOf('.') == -1)
            {
                appId = _pluginId + appId;
            }
            // An empty context-id stays empty and an absent one stays null; neither gets the
            // prefix.
            if (contextId != null)
            {
                if (contextId.length() > 0)
                {
                    if (contextId.indexOf('.') == -1)
                    {
                        contextId = _pluginId + contextId;
                    }
                }
            }
            _currentAppContext.setAppId(appId);
            _currentAppContext.setContextId(contextId);
            _currentAppContext.setContextRef(contextRef);
        }
        else if (APP_STATE.equals(localName))
        {
            // app-state must sit inside an open app-context; its attributes are not validated, and
            // its context-id is stored as written, without the plugin prefix.
            if (_currentAppContext == null)
            {
                String s = "Missing app-context";
                throw new SAXNotRecognizedException(s);
            }
            if (_currentAppState != null)
            {
                throw new IllegalArgumentException(localName);
            }
            _currentAppState = new AppState();
            String contextId = attribs.getValue(CONTEXT_ID);
            String contextRef = attribs.getValue(CONTEXT_REF);
            if (contextId == null && contextRef == null)
            {
                String s = "Missing context-id or context-ref on app-state";
                throw new SAXNotRecognizedException(s);
            }
            _currentAppState.setContextId(contextId);
            _currentAppState.setContextRef(contextRef);
        }
        else if (ADVICE.equals(localName))
        {
            // advice must sit inside an open app-state; each advice adds one filter, so several
            // advice elements give that state several filters.
            if (_currentAppState == null)
            {
                String s = "Missing app-state";
                throw new SAXNotRecognizedException(s);
            }
            if (_inAdvice)
            {
                throw new IllegalArgumentException(localName);
            }
            _inAdvice = true;
            validateAttribs(attribs, new String[] { FILTER });
            String filter = attribs.getValue(FILTER);
            if (filter == null)
            {
                String s = "Missing filter on advice";
                throw new SAXNotRecognizedException(s);
            }
            _currentAppState.getFilters().add(filter);
        }
        else
        {
            throw new SAXNotRecognizedException("Unknown: " + localName);
        }
    }
    
    /*
     * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        if (APP_STATE.equals(localName))
        {
            // A state is attached only when it closes, so the list keeps document order.
            _currentAppContext.getAppStates().add(_currentAppState);
            _currentAppState = null;
        }
        else if (APP_CONTEXT.equals(localName))
        {
            // Registration happens on the closing tag, after all of the context's app-states were
            // attached.
            addAppContext();
            _currentAppContext = null;
        }
        else if (ADVICE.equals(localName))
        {
            _inAdvice = false;
        }
    }

    /**
     * Keeps the first entry for an app ID: a later app-context with the same final app ID, from
     * this parse or an earlier one into the same table, is dropped.
     */
    void addAppContext()
    {
        String appId = _currentAppContext.getAppId();
        
        if (!_appContexts.containsKey(appId))
        {
            _appContexts.put(appId, _currentAppContext);
        }
    }

    /**
     *  Checks every attribute: throws unless its name is one of
     *  <code>attribNames</code>.
     *
     * @param attribs
     * @param attribNames
     * @throws SAXNotRecognizedException
     */
    void validateAttribs(Attributes attribs, String[] attribNames)
        throws SAXNotRecognizedException
    {
        // Names are compared ignoring case; a match moves on to the next attribute.
        nextAttrib:
        for (int i = 0; i < attribs.getLength(); i++)
        {
            String name = attribs.getLocalName(i);

            for (int j = 0; j < attribNames.length; j++)
            {
                if (name.equalsIgnoreCase(attribNames[j]))
                {
                    continue nextAttrib;
                }
            }
            // Reached only when no allowed name matched, so the first unknown attribute stops the
            // parse; an empty attribute list passes.
            throw new SAXNotRecognizedException("Unknown: " + name);
        }
    }
}
