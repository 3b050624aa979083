package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class GroupedComboBox extends JComboBox<Object> {
	//每项为三元字符串数组的下拉框，按第三个元素（代码）选择
	private static final long serialVersionUID = 1L;

	private static final String[] TEXTS;

	static {
		String[] texts = new String[10];
		int count = unpack("Vl\u001b;~v\u0008Vl\u001f;\u00fa\u007f\u0008c\u0002t{\u0007Up\u00199tm\t\u0002vl\u0007T{\u000b!n}\t\u0006W{\u000c8|p", 6, 102, texts, 0);
		unpack("oj\u0002oj\u0007Oj\u0003#nw\u0013", 2, 124, texts, count);
		TEXTS = texts;
	}

	//将按长度前缀拼接的字符串逐段拆出并解码
	private static int unpack(String packed, int firstLength, int key, String[] out, int count) {
		int[] mask = {118, 120, 24, 51, 123, 120, 7};
		int length = packed.length();
		int pieceLength = firstLength;
		int index = -1;
		while (true) {
			index++;
			char[] chars = packed.substring(index, index + pieceLength).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
				j++;
			} while (j < chars.length);
			out[count++] = new String(chars).intern();
			index += pieceLength;
			if (index >= length) return count;
			pieceLength = packed.charAt(index);
		}
	}

   String[][] groups = new String[][]{
 	  { TEXTS[3], TEXTS[9], TEXTS[8] },
 	  { TEXTS[1], TEXTS[0], TEXTS[4] },
 	  { TEXTS[5], TEXTS[6], TEXTS[2] },
  };
	//数据源：模型，渲染器，加载数据源
   public GroupedComboBox() {

   	 model = new DefaultComboBoxModel();
 	 setModel(model);



 	//设置列表渲染器
   	setRenderer(new ItemRenderer());


   	//加载数据
	 populate(groups);




   }
//加载数据，将每组字符串数组存入ComboBox
    public void populate(String[][] items) {

    	for(String[] item : items) {
    		((DefaultComboBoxModel)model).addElement(item);
    	}
    }

 //根据代码（每项第三个元素）设置选中项，找不到时回退到默认代码
   public void selectByCode(String code) {

 	  code = code.toLowerCase();
 	  boolean found = false;
 	  for(int i=0,end=getItemCount(); i<end; ++i) {
 		 String[] item = (String[]) getItemAt(i);
 		 if(code.equals(item[2])) {
 			setSelectedItem(item);
 			found = true;
 			break;
 		 }
 	  }
 	  if(!found && code!=TEXTS[7]) selectByCode(TEXTS[7]);
   }
   public String getSelectedCode()
   {
	   return ((String[])getSelectedItem())[2];
   }



	private ComboBoxModel<Object> model;
}
