package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FileListComboBox extends JComboBox<Object> {
	private static final long serialVersionUID = 1L;
	private List<LocalProject> items=new ArrayList<>();
	private ComboBoxModel<Object> model;

	private static final String[] TEXTS;

	static {
		String[] texts = new String[2];
		unpack("\u000e.\u0002\u000e.", 2, 101, texts, 0);
		TEXTS = texts;
	}

	//将按长度前缀拼接的字符串逐段拆出并解码
	private static int unpack(String packed, int firstLength, int key, String[] out, int count) {
		int[] mask = {14, 37, 37, 118, 25, 60, 30};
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


	//数据源：模型，渲染器，加载数据源
	   public FileListComboBox() {

	   	 model = new DefaultComboBoxModel();
	 	 setModel(model);
	 	 //设置列表渲染器
	   	setRenderer(new ListRenderer());
	   	//加载数据
		 addItems(items);



	   }
	 //加载数据，将项目存入ComboBox
	    public void addItems(List<LocalProject> items) {

	    	for(LocalProject item : items) {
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
	 	  if(!found && code!=TEXTS[1]) selectByCode(TEXTS[0]);
	   }
	   public String getSelectedCode()
	   {
		   return ((String[])getSelectedItem())[2];
	   }


	   public void loadFiles(String path){
		   items.clear(); // 清空之前的数据
	        java.io.File
	          dir=new java.io.File(path);
	        java.io.File[]
	          files=dir.listFiles(new FileNameFilter(this));
	        for(java.io.File file:files){
	    }
	}
}
