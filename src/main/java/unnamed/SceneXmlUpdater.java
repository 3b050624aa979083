package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.output.CountingOutputStream;
import org.jogamp.vecmath.Quat4f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SceneXmlUpdater {
	
	// region Data Members
	
	private Path path;
	
	// endregion
	
	// region Constructors
	
	public SceneXmlUpdater(Path path) {
		this.path = path;
	}
	
	// endregion
	
	// region Methods
	
	public boolean update(geometry.Transform transform) {
		geometry.Matrix3d rotation = new geometry.Matrix3d();
		transform.get(rotation);
		
		geometry.Vector3 translation = new geometry.Vector3();
		transform.get(translation);
		
		return updateTransform(rotation, translation);
	}
	
	public boolean updateTransform(geometry.Matrix3d rotation, geometry.Vector3 translation) {
		try {
			File file     = path.toFile();
			FileState state = FileStateStore.read(file);
			InputStream in = FileStateStore.open(file, state);
			
			Document doc = FileStateStore.parse(in);
			if (doc == null) return false;
			Element root = doc.getDocumentElement();
			root.normalize();
			
			List<Node> elements = XmlUtils.asList(root.getElementsByTagName(strings[0]));
			if (CollectionUtil.isEmpty(elements)){
				Element parent = (Element)root.getElementsByTagName(strings[15]).item(0);
				if (parent == null) throw new IOException(strings[6]);
				Element child = (Element)parent.getElementsByTagName(strings[9]).item(0);
				if ( child == null) throw new IOException(strings[5]);
				child = XmlUtils.addElementWithText(child, strings[20], "");
				elements = new ArrayList<>(1);
				elements.add(child);
			}
				
			Quat4f rot = new Quat4f();
			rot.set(rotation);
			for(Node node : elements) {
				Element element = (Element) node;
				element.setAttribute(strings[10], strings[24]);
				Node rotNode = element.getElementsByTagName(strings[25]).item(0);
				if ( !(rotNode instanceof Element)) {
					rotNode = XmlUtils.addElementWithText(element, strings[26], "");
				}
				((Element)rotNode).setTextContent("");
				
				
				((Element)rotNode).setAttribute(strings[4], strings[17]);
				Element _x0 = XmlUtils.addElementWithText((Element) rotNode, "x", String.valueOf(rot.x));
				_x0.setAttribute(strings[4], strings[12]);
				Element _y0 = XmlUtils.addElementWithText((Element) rotNode, "y", String.valueOf(rot.y));
				_y0.setAttribute(strings[4], strings[8]);
				Element _z0 = XmlUtils.addElementWithText((Element) rotNode, "z", String.valueOf(rot.z));
				_z0.setAttribute(strings[4], strings[8]);
				Element _w0 = XmlUtils.addElementWithText((Element) rotNode, "w", String.valueOf(rot.w));
				_w0.setAttribute(strings[4], strings[8]);
				
				Node trans = element.getElementsByTagName(strings[11]).item(0);
				if ( !(trans instanceof Element)) {
					trans = XmlUtils.addElementWithText(element, strings[22], "");
				}
				((Element)trans).setAttribute(strings[4], strings[17]);
				((Element)trans).setTextContent("");
				
				Element _x1 = XmlUtils.addElementWithText((Element)trans, "x", String.valueOf(translation.x));
				_x1.setAttribute(strings[4], strings[8]);
				
				Element _y1 = XmlUtils.addElementWithText((Element)trans, "y", String.valueOf(translation.y));
				_y1.setAttribute(strings[4], strings[8]);
				
				Element _z1 = XmlUtils.addElementWithText((Element)trans, "z", String.valueOf(translation.z));
				_z1.setAttribute(strings[4], strings[8]);
				
				
			}
			
			
			root.normalize();
			//@formatter:off
			try (AtomicFileOutput output = new AtomicFileOutput(file, state.header, state.flags);
			     CountingOutputStream out = new CountingOutputStream(output)) {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(strings[18], strings[3]);
				transformer.setOutputProperty(strings[13], strings[7]);
				transformer.setOutputProperty(strings[16], strings[23]);
				transformer.setOutputProperty(strings[14], strings[2]);
				transformer.setOutputProperty(strings[21], "2");

				transformer.transform(new DOMSource(root), new StreamResult(out));

				long pos = state.contentLength;
				state.contentLength = out.getByteCount();
			}
			//@formatter:on
			
			state.fileSize=file.length();
			FileStateStore.write(file, state);
			return true;
		}
		catch (TransformerException     e) {
			Log.logger.error(strings[19]);
			Log.logger.error(Log.stackTrace(e));
		}
		catch (IOException              e2) {
			Log.logger.error(strings[1]);
			Log.logger.error(Log.stackTrace(e2));
		}
		return false;
	}
	
	// endregion


	private static final String[] strings;
	
	// Decodes the string table used by this class.
	static {
		String[] strings_tmp = new String[27];
		
		int         strings_index     = 0;

			String tmp = "cog\t\u0019Paz\u0002\u00147\u001bfpp\r\u000f&\u001b`cq\u0002\u001ec]zlqL\u0002}o\u0003jeg\u0004gyd\t\u001d]o4\u0002\u0014'^3ex\t\u0016&Ug }\u0002[0XvnqL\u001d*Wv\u001e]o4\u001f\u0018&Uv q\u0000\u001e.^}t4\u0005\u0015cHpez\t[%R\u007fe\u0005FTRAC\u0006woa\u000e\u0017&\u0004}op\t\u0005`tu\u0018\u001e\u000bgru\u0002\u0008/Zgi{\u0002\u0006woa\u000e\u0017&\u0008vnw\u0003\u001f*Ut\n`tu\u0002\u001f\"W|nq\u0005`cq\u0002\u001e\u0006~e`\u0004\u0014'\u0008`ee\u0019\u001e-Xv\u0006znp\t\u00157\u0017Paz\u0002\u00147\u001bdr}\u0018\u001ecHpez\t[%R\u007fe\u0004cog\t)hh`\u0018\u000by\u0014<xy\u0000U\"Krc|\tU,It/l\u001f\u00177Fznp\t\u00157\u0016rm{\u0019\u00157\u000bgru\u0002\u0008/Zgi{\u0002\u0003kmx" ;
			int    tmp_length = "cog\t\u0019Paz\u0002\u00147\u001bfpp\r\u000f&\u001b`cq\u0002\u001ec]zlqL\u0002}o\u0003jeg\u0004gyd\t\u001d]o4\u0002\u0014'^3ex\t\u0016&Ug }\u0002[0XvnqL\u001d*Wv\u001e]o4\u001f\u0018&Uv q\u0000\u001e.^}t4\u0005\u0015cHpez\t[%R\u007fe\u0005FTRAC\u0006woa\u000e\u0017&\u0004}op\t\u0005`tu\u0018\u001e\u000bgru\u0002\u0008/Zgi{\u0002\u0006woa\u000e\u0017&\u0008vnw\u0003\u001f*Ut\n`tu\u0002\u001f\"W|nq\u0005`cq\u0002\u001e\u0006~e`\u0004\u0014'\u0008`ee\u0019\u001e-Xv\u0006znp\t\u00157\u0017Paz\u0002\u00147\u001bdr}\u0018\u001ecHpez\t[%R\u007fe\u0004cog\t)hh`\u0018\u000by\u0014<xy\u0000U\"Krc|\tU,It/l\u001f\u00177Fznp\t\u00157\u0016rm{\u0019\u00157\u000bgru\u0002\u0008/Zgi{\u0002\u0003kmx".length();
			char c = '\u0004';
			int tmp_index = -1;
			
                OUTER:
                while (true) {
                    int k = 127;
                    String part = tmp.substring( ++tmp_index, tmp_index+ c );
                    int mode = -1;
                    /* DECRYPT AND STORE A STRING IN THE ARRAY */
                    while (true) {
                        char[] chars = part.toCharArray();
                        int i = 0;
                        do {
                            int mask;
                            switch (i%7) {
                                case 0:
                                    mask = 108;
                                    break;
                                case 1:
                                    mask = 127;
                                    break;
                                case 2:
                                    mask = 107;
                                    break;
                                case 3:
                                    mask = 19;
                                    break;
                                case 4:
                                    mask = 4;
                                    break;
                                case 5:
                                    mask = 60;
                                    break;
                                default:
                                    mask = 68;
                                    break;
                            }
                            chars[i] = (char)(chars[i]^(k^mask));
                            i++;
                        } while (i < chars.length);
                        
                        String value = new String(chars).intern();
                        switch (mode) {
                            case 0:
                                strings_tmp[strings_index++] = value;
                                if (( tmp_index += c ) < tmp_length) {
                                    c = tmp.charAt(tmp_index);
                                    break;
                                }
                                strings = strings_tmp;
                                break OUTER;
                            default:
                                strings_tmp[strings_index++] = value;
                                if (( tmp_index += c ) < tmp_length) {
                                    c = tmp.charAt(tmp_index);
                                    continue OUTER;
                                }
                                tmp = "bsl\u0019\u00016Bk\u0008}s|\u0011\u00136Ha\u0008}s|\u0011\u00136Ha";
                                tmp_length = "bsl\u0019\u00016Bk\u0008}s|\u0011\u00136Ha\u0008}s|\u0011\u00136Ha".length();
                                c = '\b';
                                tmp_index = -1;
                                break;
                        }
                        k = 99;
                        part = tmp.substring( ++tmp_index, tmp_index+ c );
                        mode = 0;
                    }
                }
	}
	
}
